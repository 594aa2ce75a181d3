package defPackage;

import com.okdownload.DownloadInfo;

public interface DownloadListener {
    void onProgressUpdate(long j);

    void onRetry(long j);

    void onStart(long j);

    void onTaskCancel(DownloadInfo downloadInfo);

    void onTaskComplete(DownloadInfo downloadInfo);

    void onTaskError(DownloadInfo downloadInfo);

    void onTaskProgress(DownloadInfo downloadInfo);

    void onTaskRetry(DownloadInfo downloadInfo);

    void onTaskStart(DownloadInfo downloadInfo);
}
