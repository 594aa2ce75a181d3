package defPackage;

import com.okdownload.DownloadInfo;

public class EmptyDownloadListener implements DownloadListener {
    @Override // defPackage.DownloadListener
    public void onStart(long j) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskStart(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onProgressUpdate(long j) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskProgress(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onRetry(long j) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskRetry(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskComplete(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskError(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskCancel(DownloadInfo downloadInfo) {
    }
}
