/*
 * Deprecated callbacks for a download's progress, its start, its end with a cause string, and its
 * cancellation.
 */
package defPackage;

import com.okdownload.DownloadInfo;

@Deprecated
public interface DownloadListener3 {
    void onProgress(long current);

    void onTaskStart(DownloadInfo task);

    void onTaskEnd(String cause, DownloadInfo task);

    void onTaskCancel(DownloadInfo task);
}
