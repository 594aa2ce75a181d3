package quanodor;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTask2 implements Runnable {
    public static final Companion companion = new Companion((byte) 0);
    public final DownloadRequest task;
    // 2: running, 16: stopped, 64: done, 128: failed
    public final AtomicInteger state;
    private final DownloadListener3 listener;
    private boolean sslFailed;
    private boolean httpsFallback;

    public DownloadTask2(DownloadRequest download, DownloadListener3 listener) {
        this.task = download;
        this.listener = listener;
        this.state = new AtomicInteger(1);
    }

    public final void setState(int state) {
        int current = this.state.get();
        if (state == current) {
            return;
        }

        this.state.set(state);
        switch (state) {
            default:
                return;
            case 128:
                this.task.info.status = 128;
                DownloadListener3 listener1 = this.listener;
                if (listener1 != null) {
                    listener1.onFailed();
                    return;
                }

                return;
            case 64:
                DownloadRequest file = this.task;
                file.info.status = 64;
                file.info.localPath = file.info.getFile().getAbsolutePath();
                DownloadListener3 listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onCompleted();
                    return;
                }

        }
    }

    @Override
    public final void run() {
        File file = this.task.targetFile;
        long start = SystemClock.elapsedRealtime();
        int success = 0;
        int retry = 0;
        while (this.state.get() != 16) {
            this.setState(2);
            if (file.exists()) {
                file.delete();
            } else {
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    break;
                }
                parentFile.mkdirs();
            }

            String url = this.task.info.url.toLowerCase(Locale.US);
            if (this.sslFailed && url.contains(StringDecryptor.decrypt(""))) {
                url = url.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else if (this.httpsFallback && url.contains(StringDecryptor.decrypt(""))) {
                this.httpsFallback = false;
                url = url.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            InputStream input = null;
            FileOutputStream output = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.connect();
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read;
                // Copying stops at the end of the stream or once the task is stopped
                while ((read = input.read(buffer)) > 0 && this.state.get() != 16) {
                    output.write(buffer, 0, read);
                }
                success = this.state.get() == 2 ? 1 : 0;
            } catch (Exception e) {
                String message = e.getMessage();
                if (message != null && message.contains(StringDecryptor.decrypt(""))
                        && message.contains(StringDecryptor.decrypt(""))) {
                    this.sslFailed = true;
                } else if (!this.sslFailed && url.contains(StringDecryptor.decrypt(""))) {
                    this.httpsFallback = true;
                }
                success = 0;
            } finally {
                StreamUtils2.closeQuietly(input);
                StreamUtils2.closeQuietly(output);
            }

            if (success != 0) {
                break;
            }
            retry++;
            if (retry >= 3) {
                this.setState(128);
                break;
            }
            SystemClock.sleep(5000L);
        }

        EventReporter6 reporter = EventReporter6.INSTANCE;
        String fileName = this.task.info.fileName;
        String checksum = this.task.info.checksum;
        long now = SystemClock.elapsedRealtime();
        long duration = now - start;
        Bundle eventBundle = new Bundle();
        eventBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        eventBundle.putString(StringDecryptor.decrypt(""), fileName);
        eventBundle.putInt(StringDecryptor.decrypt(""), success);
        eventBundle.putString(StringDecryptor.decrypt(""), checksum);
        eventBundle.putInt(StringDecryptor.decrypt(""), retry);
        eventBundle.putLong(StringDecryptor.decrypt(""), duration);
        EventReporter6.sendBundle(eventBundle, true);
        if (success != 0) {
            String hash = CipherCodec.encode(file);
            int finalState = 128;
            if (TextUtils.equals((CharSequence) this.task.info.checksum, (CharSequence) hash)) {
                File destination = this.task.info.getFile();
                if (destination.exists()) {
                    destination.delete();
                }

                file.renameTo(destination);
                finalState = 64;
            }

            this.setState(finalState);
        }

        file.delete();
        DownloadManager2 manager = DownloadManager2.Companion.getInstance();
        DownloadRequest task = this.task;
        Object lock = DownloadManager2.taskLock;
        synchronized (lock) {
            String key = task.info.fileName;
            manager.tasks.remove(key);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

}
