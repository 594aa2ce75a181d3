/*
 * Callback contract for a single download; DownloadCallback calls the two default methods next to
 * their required counterparts, so implementers may leave them empty.
 */
package quanodor;

import com.okdownload.DownloadInfo;

public interface DownloadListener2 {
    void onProgress(int progress);

    void onError(DownloadInfo downloadInfo);

    void onComplete(String path);

    void onStart();

    default void onStarted(long downloadId) {
    }

    default void onComplete(DownloadInfo downloadInfo) {
    }
}
