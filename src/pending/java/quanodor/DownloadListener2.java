package quanodor;

import com.okdownload.DownloadInfo;

public interface DownloadListener2 {
    void onProgress(int progress);

    void onFailed(DownloadInfo downloadInfo);

    void onSuccess(String path);

    void onUpdate();

    default void onProgressUpdate(long value) {
    }

    default void onComplete(DownloadInfo downloadInfo) {
    }
}
