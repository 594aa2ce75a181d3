/*
 * A single-method callback that turns a download's info into a DownloadResolution result.
 */
package defPackage;

import com.okdownload.DownloadInfo;

import quanodor.DownloadResolution;

public interface DownloadResolver {
    DownloadResolution.Result resolve(DownloadInfo downloadInfo);
}
