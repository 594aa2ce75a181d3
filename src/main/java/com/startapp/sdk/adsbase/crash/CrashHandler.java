/*
 * Records uncaught exceptions as files in a cache subdirectory and hands leftover files to
 * CrashFileSender whenever a handler is constructed. uncaughtException writes a file only when a
 * frame in the throwable or its causes matches the prefix checked by findAppFrame, then passes the
 * throwable to the previous handler. Each file holds the SDK version, the matching frame's name,
 * and a stack trace from writeStackTrace written through the AppUtils Base64 deflate stream.
 */
package com.startapp.sdk.adsbase.crash;

import android.content.Context;
import android.os.SystemClock;

import com.startapp.common.ThreadManager;
import com.startapp.sdk.adsbase.AdsConstants;
import com.startapp.sdk.adsbase.util.AppUtils;
import com.startapp.sdk.adsbase.util.ThrowableIterator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import quanodor.StringDecryptor;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final File crashDir;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;

        crashDir = new File(context.getCacheDir(), StringDecryptor.decrypt(""));
        crashDir.mkdirs();

        File[] files = crashDir.listFiles();
        if (files != null && files.length > 0) {
            ThreadManager.execute(ThreadManager.Priority.DEFAULT, new CrashFileSender(context, files));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StackTraceElement appFrame = findAppFrame(throwable);

        if (appFrame != null) {
            OutputStream out = null;
            try {
                // The name starts with wall-clock millis, which CrashFileSender sorts on, and ends
                // with uptime millis.
                File file = new File(crashDir, System.currentTimeMillis() + StringDecryptor.decrypt("") + SystemClock.uptimeMillis());
                out = new FileOutputStream(file);
                // The first two lines are written as plain text with autoflush and match the
                // version and signature lines CrashFileSender reads; the encoded trace follows as
                // the data.
                PrintStream printStream = new PrintStream(out, true);

                printStream.println(AdsConstants.VERSION);
                printStream.println(AppUtils.getStackElementName(appFrame));

                out = AppUtils.createBase64DeflateStream(out);
                PrintWriter wrt = new PrintWriter(out);
                writeStackTrace(throwable, wrt);
                wrt.close();
            } catch (Throwable ignored) {
                // writing the crash file is best effort
            } finally {
                AppUtils.closeQuietly(out);
            }
        }

        // Runs whether or not a file was written, so the previous handler's crash behaviour still
        // follows.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * For the throwable and each one its iterator yields, prints the throwable's text, with a '-'
     * line first for suppressed ones. Frames print when among the first three, matching the
     * prefix, or directly after a match; others are folded. Example: frames A, B, C, x1, x2, x3,
     * then app frame P: A, B and C print, x1 to x3 are folded, and at P the count 2 prints, then
     * x3, then P.
     */
    static public void writeStackTrace(Throwable throwable, PrintWriter out) {
        ThrowableIterator ti = new ThrowableIterator(throwable);
        while (ti.hasNext()) {
            throwable = ti.nextThrowable();
            if (ti.isFromSuppressed()) {
                out.println('-');
            }
            String txt = throwable.toString().trim();
            out.println(txt);

            StackTraceElement[] trace = throwable.getStackTrace();
            if (trace != null) {
                int dupCount = 0;
                StackTraceElement firstDup = null;
                boolean lastAppFrame = false;
                for (int i = 0, len = trace.length; i < len; ++i) {
                    StackTraceElement frame = trace[i];
                    if (frame == null) {
                        continue;
                    }
                    txt = frame.getClassName();
                    if (txt == null) {
                        continue;
                    }
                    boolean topOfStack = (i < 3);
                    boolean appFrame = (txt.startsWith(StringDecryptor.decrypt("")));
                    // Before a kept frame, a pending run is flushed as a count of folded frames
                    // not printed, then the last folded frame itself.
                    if (topOfStack || appFrame || lastAppFrame) {
                        if (dupCount > 0) {
                            out.print(' ');
                            out.println(dupCount);
                            dupCount = 0;
                        }
                        if (firstDup != null) {
                            out.print(' ');
                            out.print(firstDup.getClassName());
                            out.print('.');
                            out.print(firstDup.getMethodName());
                            out.println(StringDecryptor.decrypt(""));
                            firstDup = null;
                        }
                        out.print(' ');
                        out.print(frame.getClassName());
                        out.print('.');
                        out.print(frame.getMethodName());
                        out.println(StringDecryptor.decrypt(""));
                    } else {
                        // skipped frames are counted; the most recent one is kept for printing
                        if (firstDup != null) {
                            ++dupCount;
                        }
                        firstDup = frame;
                    }
                    lastAppFrame = appFrame;
                }

                // A trailing run is flushed as a count only, and here the last folded frame is
                // included in that count.
                if (firstDup != null) {
                    ++dupCount;
                }
                if (dupCount > 0) {
                    out.print(' ');
                    out.println(dupCount);
                }
            }
        }
    }

    /**
     * Walks the throwable and its cause chain and returns the first frame whose class name begins
     * with the prefix, or null if none does; suppressed throwables are not searched.
     */
    static public StackTraceElement findAppFrame(Throwable throwable) {
        while (throwable != null) {
            StackTraceElement[] trace = throwable.getStackTrace();
            if (trace != null) {
                for (StackTraceElement frame: trace) {
                    if (frame == null) {
                        continue;
                    }
                    String className = frame.getClassName();
                    if (className == null) {
                        continue;
                    }
                    if (className.startsWith(StringDecryptor.decrypt(""))) {
                        return frame;
                    }
                }
            }
            throwable = throwable.getCause();
        }
        return null;
    }
}
