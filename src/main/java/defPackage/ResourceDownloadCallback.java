/*
 * Base callback for one pack download. Subclasses receive start, progress, download, extraction
 * and failure events, while this class keeps the pack, name and start time and logs a timing event
 * when the download ends. PackManager.download sets the pack before queuing, and ExtractCallback
 * reads it back to clear the active entry.
 */
package defPackage;

import com.okdownload.DownloadInfo;

import java.io.File;

import quanodor.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public abstract class ResourceDownloadCallback {
    private long startTime;
    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onDownloaded(String path);

    public abstract void onExtracted(File file, File file2);

    public abstract void onExtractFailed();

    private String packName;
    private FrameInfo pack;
    public final FrameInfo getPack() {
        return this.pack;
    }

    public final void setPack(FrameInfo pack) {
        this.pack = pack;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setPackName(String str) {
        this.packName = str;
    }

    public void onDownloadSucceeded(DownloadInfo downloadInfo) {
        Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
        FrameInfo frameInfo = this.pack;
        if (frameInfo != null) {
            // Elapsed ms become whole seconds by integer division, so 3,700 ms logs as 3. With no
            // setStartTime call the start is 0, and nothing is logged while the pack is null.
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;

            EventLogger.logMixed(StringDecryptor.decrypt(""), String.valueOf(frameInfo.getId()), Long.valueOf(downloadInfo.g), Integer.valueOf((int) (currentTimeMillis / 1000)), this.packName, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public void onDownloadFailed(DownloadInfo downloadInfo) {
        Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
        FrameInfo frameInfo = this.pack;
        if (frameInfo != null) {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            // Same event as on success, except that the last field is the task's b value as text.
            EventLogger.logMixed(StringDecryptor.decrypt(""), String.valueOf(frameInfo.getId()), Long.valueOf(downloadInfo.g), Integer.valueOf((int) (currentTimeMillis / 1000)), this.packName, StringDecryptor.decrypt(""), String.valueOf(downloadInfo.b));
        }
    }
}
