/*
 * Adapts one download task's events to a DownloadListener2 and removes its own registration from
 * ConfigManager2 when the task errors or succeeds. DownloadManager.enqueueDownload creates it with
 * the id returned by enqueue, and that id is what the removal uses.
 */
package quanodor;

import com.okdownload.DownloadInfo;

public final class DownloadCallback extends defPackage.EmptyDownloadListener {
    final DownloadListener2 listener;
    final defPackage.ConfigManager2 configManager;
    final long taskId;
    private Long lastCount = 0L;

    DownloadCallback(DownloadListener2 downloadListener, defPackage.ConfigManager2 configManager2, long j) {
        listener = downloadListener;
        configManager = configManager2;
        taskId = j;
    }

    @Override
    public void onStarted(long j) {
        // Both start callbacks fire, the id-taking default one first.
        super.onStarted(j);
        listener.onStarted(j);
        listener.onStart();
    }

    @Override
    public void onTaskError(DownloadInfo downloadInfo) {
        super.onTaskError(downloadInfo);
        if (downloadInfo != null) {
            listener.onError(downloadInfo);
        }
        // The registration is removed even when downloadInfo is null.
        configManager.removeListener(taskId);
    }

    @Override
    public void onTaskCancel(DownloadInfo downloadInfo) {
        super.onTaskCancel(downloadInfo);
        if (downloadInfo != null) {
            listener.onError(downloadInfo);
            // A cancel reaches the listener as an error, then the task is removed by the id held
            // in the info's c field.
            configManager.remove(true, new long[]{downloadInfo.c});
        }
    }

    @Override
    public void onTaskProgress(DownloadInfo downloadInfo) {
        super.onTaskProgress(downloadInfo);
        if (downloadInfo != null) {
            // Progress is f out of g as a whole percent, truncated toward zero; example: 512 of
            // 2048 gives 25.
            listener.onProgress((int) (((double) downloadInfo.f / (double) downloadInfo.g) * (double) 100));
        }
    }

    @Override
    public void onTaskSucceeded(DownloadInfo downloadInfo) {
        super.onTaskSucceeded(downloadInfo);
        configManager.removeListener(taskId);
        if (downloadInfo != null) {
            // A success with a null e path becomes an error with code -2; otherwise both
            // onComplete overloads run, the path one first.
            if (downloadInfo.e == null) {
                DownloadInfo info = new DownloadInfo();
                info.a = -2;
                listener.onError(info);
                return;
            }
            listener.onComplete(downloadInfo.e);
            listener.onComplete(downloadInfo);
        }
    }
}
