/*
 * Callbacks for download events: start, retry and enqueue by download id, plus cancel, complete,
 * error, success, retry and progress carrying a DownloadInfo.
 */
package defPackage;

import com.okdownload.DownloadInfo;

public interface DownloadListener {
    void onStarted(long downloadId);

    void onRetry(long j);

    void onEnqueued(long downloadId);

    void onTaskCancel(DownloadInfo downloadInfo);

    void onTaskComplete(DownloadInfo downloadInfo);

    void onTaskError(DownloadInfo downloadInfo);

    void onTaskSucceeded(DownloadInfo downloadInfo);

    void onTaskRetry(DownloadInfo downloadInfo);

    void onTaskProgress(DownloadInfo downloadInfo);
}
