/*
 * Base class for download listeners that log a timing event when a download ends. Callers set the
 * item, start time and tag before the download starts, and subclasses supply the progress and file
 * callbacks.
 */
package defPackage;

import com.okdownload.DownloadInfo;

import java.io.File;

import quanodor.EventLogger;
import quanodor.StringDecryptor;

public abstract class PackDownloadListener {

    private DownloadItem item;
    private long startTime;
    private String tag;

    public abstract void onStart();
    public abstract void onProgress(int progress);
    public abstract void onPathReady(String path);
    public abstract void onExtractFailed();
    public abstract void onFilesReady(File cover, File tile, File materialFolder);

    public final DownloadItem getItem() {
        return item;
    }

    public final void setItem(DownloadItem item) {
        this.item = item;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public void onDownloadSucceeded(DownloadInfo task) {
        if (item != null) {
            // Elapsed time is whole seconds by integer division, so 2,900 ms logs as 2. Without a
            // setStartTime call the start is 0.
            int useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            EventLogger.log(StringDecryptor.decrypt(""), item.getLocalPath(), task.g, useTime, tag,
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public void onDownloadFailed(DownloadInfo task) {
        if (item != null) {
            int useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // Unlike the success event, the last field logged here is the task's b value as a
            // string.
            EventLogger.log(StringDecryptor.decrypt(""), item.getLocalPath(), task.g, useTime, tag, StringDecryptor.decrypt(""), task.b + "");
        }
    }
}
