/*
 * Static logging facade: each level method checks the shared writer's switch and threshold before
 * handing the message to it, and a() prints a startup banner and then turns the writer on. Until
 * a() runs, every level call is dropped, because the writer starts disabled.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.bp;

import android.util.Log;

import quanodor.StringDecryptor;

public final class as {
    private static at a = new at();

    /**
     * The writer starts disabled with threshold 4. This enables it and lowers the threshold to 3
     * so debug messages also pass. The banner itself goes straight to Log.i, so it is printed
     * whatever the writer's state.
     */
    public static void a() {
        at logWriter = a;
        String head = StringDecryptor.decrypt("");
        String line1 = new StringBuilder(StringDecryptor.decrypt("")).append(bp.a()).toString();
        String tail = StringDecryptor.decrypt("");
        String texView = head;
        texView += line1;
        texView += tail;
        String tag = StringDecryptor.decrypt("");
        // The leading newline starts the banner on its own log line.
        texView = new StringBuilder("\n").append(texView).toString();
        Log.i(tag, texView);

        logWriter.b = 3;
        logWriter.a = true;
    }

    public static void a(final String tag, final String msg) {
        // Levels use Android Log priorities: 3 is DEBUG, 4 INFO, 5 WARN, 6 ERROR.
        if (a.a(3)) {
            at.a(3, tag, msg);
        }
    }

    public static void b(final String tag, final String msg) {
        if (a.a(4) && msg != null) {
            at.a(4, tag, msg);
        }
    }

    public static void a(final String tag, final String format, final Object... args) {
        // Formatting runs only after the level check passes, so disabled calls skip String.format;
        // a null format is dropped.
        if (a.a(4) && format != null) {
            at.a(4, tag, String.format(format, args));
        }
    }

    public static void c(final String tag, final String msg) {
        if (a.a(5) && msg != null) {
            at.a(5, tag, msg);
        }
    }

    public static void d(final String tag, final String msg) {
        if (a.a(6) && msg != null) {
            at.a(6, tag, msg);
        }
    }
}
