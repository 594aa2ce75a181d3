/*
 * Downloads one file over HTTP on an AsyncTask background thread into a directory under the app's
 * download path, then accepts it only if its byte count and SHA-256 digest match the values in the
 * task info. Progress and the final status travel as Messages to a handler, which turns them into
 * intents sent through ServiceClient. The task registers itself with TaskManager when the
 * background work starts and removes itself when the transfer ends. cancelDownload disconnects the
 * shared connection and marks the task cancelled, so the outcome is reported as stopped rather
 * than failed.
 */
package com.huawei.updatesdk.download.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.updatesdk.base.common.log.core.impl.Logger2;
import com.huawei.updatesdk.cache.FileUtils;
import com.huawei.updatesdk.base.core.context.AppContext;
import com.huawei.updatesdk.intent.SafeIntent;
import com.huawei.updatesdk.service.client.ServiceClient;
import com.huawei.updatesdk.service.files.ServiceFileUtils;
import com.huawei.updatesdk.service.d.a.TaskManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import quanodor.StringDecryptor;

public class DownloadTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Set only by cancelDownload, and only when a connection exists; in transferData's finally it
     * selects status 3 over 5.
     */
    private boolean cancelled = false;

    private DownloadInfo2 taskInfo;

    /**
     * Assigned by transferData on the background thread and read by cancelDownload and disconnect.
     */
    private HttpURLConnection conn;

    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the task, and handleMessage runs there; detachHandler clears it.
     */
    private Handler handler = new MessageHandler();

    public DownloadTask(DownloadInfo2 taskInfo) {
        this.taskInfo = taskInfo;
    }

    private void postProgress(int downloaded, int total, int status) {
        DownloadInfo2 progress = new DownloadInfo2();
        progress.setDownloaded(downloaded);
        progress.setTotal(total);
        // Reading the field into a local means a detachHandler call between the null check and the
        // send cannot cause a NullPointerException.
        Handler handler = this.handler;
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage(status, progress);
        handler.sendMessage(msg);
    }

    /**
     * Declared static, so a queued message does not keep a reference to the task.
     */
    private static class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that do not carry a DownloadInfo2 are ignored.
            if (!(msg.obj instanceof DownloadInfo2)) {
                return;
            }
            DownloadInfo2 progress = (DownloadInfo2) msg.obj;
            Intent intent = new Intent();
            SafeIntent safeIntent = SafeIntent.of(intent);
            Bundle bundle = new Bundle();
            // 2: progress, 3: stopped after a cancel, 4: finished and verified, 5: failed
            switch (msg.what) {
                // Stopped and failed outcomes only carry the status code in the bundle.
                case 3:
                case 5:
                    bundle.putInt(StringDecryptor.decrypt(""), msg.what);
                    intent.putExtras(bundle);
                    ServiceClient.getInstance().dispatch(safeIntent);
                    break;
                // Progress carries total and downloaded counts as extras and goes through
                // dispatchWithResult rather than dispatch.
                case 2:
                    intent.putExtra(StringDecryptor.decrypt(""), progress.getTotal());
                    intent.putExtra(StringDecryptor.decrypt(""), progress.getDownloaded());
                    ServiceClient.getInstance().dispatchWithResult(safeIntent);
                    break;
                case 4:
                    // On success a file is first created in the download directory, and only then
                    // is the status dispatched.
                    ServiceFileUtils.createFile(
                        getDownloadDir() + StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                    bundle.putInt(StringDecryptor.decrypt(""), msg.what);
                    intent.putExtras(bundle);
                    ServiceClient.getInstance().dispatch(safeIntent);
                    break;
                default:
                    break;
            }
        }
    }

    protected Void downloadInBackground(Void... params) {
        // Registration happens here; removal happens in transferData's finally block.
        TaskManager.addTask(this);
        downloadFile(taskInfo, getDownloadDir());
        return null;
    }

    private void downloadFile(DownloadInfo2 taskInfo, String downloadDir) {
        // Returns without posting any status, so listeners receive no message for a missing task
        // or empty URL.
        if (taskInfo == null || TextUtils.isEmpty(taskInfo.getUrl())) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        String localFile = downloadDir + StringDecryptor.decrypt("");
        File file = new File(localFile);
        try {
            fileOutputStream = new FileOutputStream(file);
            // When the transfer fails, the whole download directory is removed, including the
            // partial file.
            if (!transferData(taskInfo, fileOutputStream, localFile)) {
                FileUtils.deleteRecursively(new File(getDownloadDir()));
            }
        } catch (FileNotFoundException e) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
        } catch (Exception e) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
        } finally {
            // Closes the file even when transferData threw before wrapping the stream.
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
    }

    /**
     * Each stream is closed in its own try, so a failure closing the first still lets the second
     * close; null arguments are skipped.
     */
    private void closeStreams(InputStream in, OutputStream out) {
        if (null != in) {
            try {
                in.close();
            } catch (IOException e) {
                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
            }
        }

        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
            }
        }
    }

    /**
     * Returns true only if all bytes arrived, total is positive and the digest matches. Example:
     * total 1000, 1000 bytes read and a matching hash returns true and posts 4.
     */
    private boolean transferData(DownloadInfo2 taskInfo, OutputStream out, String outputFile) {

        BufferedInputStream in = null;
        BufferedOutputStream bufferedOutputStream = null;
        int bytes = 0;
        // Stays -1 when no 200 or 206 response is received.
        int total = -1;
        boolean success = false;

        try {
            conn = HttpConnector.getInstance().openConnection(taskInfo.getUrl());
            if (conn == null) {
                return false;
            }
            conn.connect();
            int respCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == respCode || HttpURLConnection.HTTP_PARTIAL == respCode) {
                // The expected size comes from the task info, not from the response headers.
                total = taskInfo.getTotal();
                in = new BufferedInputStream(conn.getInputStream(), 8 * 1024);

                bufferedOutputStream = new BufferedOutputStream(out, 8 * 1024);
                byte[] bs = new byte[8 * 1024];
                int len;
                // Starting at 0 makes the first chunk always post progress; after that, at most
                // one post per second.
                long time = 0L;

                while ((len = in.read(bs)) != -1) {
                    bufferedOutputStream.write(bs, 0, len);

                    bytes += len;
                    if ((Math.abs(System.currentTimeMillis() - time) > 1000)) {
                        time = System.currentTimeMillis();
                        // No progress is posted once every byte has arrived, because status 4 or 5
                        // reports the end instead.
                        if (bytes != total) {
                            postProgress(bytes, total, 2);
                        }
                    }
                }
                // the file has to be flushed and closed before its digest is computed
                closeStreams(in, bufferedOutputStream);
                in = null;
                // Nulling both streams keeps the finally block from closing them a second time.
                bufferedOutputStream = null;
                // Example: total 5000 and 5000 bytes read but an empty expected hash gives false,
                // which posts status 5.
                success = bytes == total
                        && total > 0
                        && !TextUtils.isEmpty(taskInfo.getSha256())
                        && taskInfo.getSha256().equalsIgnoreCase(
                        FileUtils.computeFileDigest(outputFile, StringDecryptor.decrypt("")));
            } else {
                // The finally block still runs on this return, as it does on the null-connection
                // return, so 3 or 5 is posted and the task is unregistered.
                return false;
            }

        } catch (Exception e) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
        } finally {
            closeStreams(in, bufferedOutputStream);
            // Every call that enters the try posts exactly one terminal status: 4 on success, 3 if
            // cancelled, otherwise 5.
            if (success) {
                postProgress(bytes, total, 4);
            }
            if (!success) {
                if (cancelled) {
                    postProgress(bytes, total, 3);
                } else {
                    postProgress(bytes, total, 5);
                }
            }
            closeStreams(null, null);
            TaskManager.getTasks().remove(this);
            disconnect();
        }
        return success;
    }

    /**
     * Returns an empty string when the base path is empty or the directory cannot be created, and
     * callers then append file names to that empty prefix.
     */
    private static String getDownloadDir() {
        String basePath = AppContext.getInstance().getDownloadPath();
        if (TextUtils.isEmpty(basePath)) {
            return "";
        }
        String path = basePath + StringDecryptor.decrypt("");
        File dirFile = new File(path);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return "";
        }
        return path;
    }

    private void disconnect() {
        HttpURLConnection conn = this.conn;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * The download directory is deleted even when no connection exists yet, but cancelled stays
     * false in that case.
     */
    public void cancelDownload() {
        HttpURLConnection conn = this.conn;
        if (conn != null) {
            conn.disconnect();
            cancelled = true;
        }
        FileUtils.deleteRecursively(new File(getDownloadDir()));
    }

    /**
     * After this call, postProgress drops every message, so no further status intents are sent.
     */
    public void detachHandler() {
        this.handler = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return downloadInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelDownload();
    }
}
