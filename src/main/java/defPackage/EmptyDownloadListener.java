/*
 * Provides a DownloadListener whose nine overridden callbacks all have empty bodies, so every
 * event passed to it, from enqueue through progress, retry, success, error and cancel, is accepted
 * and ignored.
 */
package defPackage;

import com.okdownload.DownloadInfo;

/**
 * Not final, so a subclass can override only the callbacks it needs and inherit no-ops for the
 * rest.
 */
public class EmptyDownloadListener implements DownloadListener {
    @Override // defPackage.DownloadListener
    public void onEnqueued(long downloadId) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskProgress(DownloadInfo downloadInfo) {
    }

    @Override // defPackage.DownloadListener
    public void onStarted(long downloadId) {
    }

    @Override // defPackage.DownloadListener
    public void onTaskSucceeded(DownloadInfo downloadInfo) {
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
