/*
 * Adapts download events to a FilterDownloadListener that may be null; with a null listener every
 * event is dropped and no extraction starts. Progress is clamped to 0..100. Completion with a file
 * path forces progress to 100, reports success, then has FilterRepository unpack the archive,
 * whose outcome arrives later through ExtractCallback. The DownloadInfo overloads only forward the
 * error or success.
 */
package com.camera.lite.business.filter;

import com.okdownload.DownloadInfo;

import quanodor.DownloadListener2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class FilterDownloadCallback implements DownloadListener2 {
    final FilterDownloadListener listener;

    FilterDownloadCallback(FilterDownloadListener filterDownloadListener) {
        this.listener = filterDownloadListener;
    }

    @Override
    public void onStart() {
        FilterDownloadListener filterDownloadListener = this.listener;
        if (filterDownloadListener != null) {
            filterDownloadListener.onDownloadStart();
        }
    }

    @Override
    public void onProgress(int i) {
        // Clamps out-of-range values: -5 is reported as 0, 130 as 100, and 42 passes through
        // unchanged.
        if (i < 0) {
            FilterDownloadListener filterDownloadListener2 = this.listener;
            if (filterDownloadListener2 != null) {
                filterDownloadListener2.onProgress(0);
            }
        } else if (i > 100) {
            FilterDownloadListener filterDownloadListener3 = this.listener;
            if (filterDownloadListener3 != null) {
                filterDownloadListener3.onProgress(100);
            }
        } else {
            FilterDownloadListener filterDownloadListener = this.listener;
            if (filterDownloadListener != null) {
                filterDownloadListener.onProgress(i);
            }
        }
    }

    @Override
    public void onComplete(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        FilterDownloadListener filterDownloadListener = this.listener;
        if (filterDownloadListener != null) {
            // Sends 100 before success even when the last progress report was lower.
            filterDownloadListener.onProgress(100);
        }
        FilterDownloadListener filterDownloadListener2 = this.listener;
        if (filterDownloadListener2 != null) {
            filterDownloadListener2.onDownloadSuccess(str);
        }
        FilterDownloadListener filterDownloadListener3 = this.listener;
        if (filterDownloadListener3 != null) {
            // Extraction runs only for a non-null listener; mask 4 makes the static bridge use
            // true in place of the false passed here.
            FilterRepository.extractArchive(FilterRepository.instance, str, filterDownloadListener3, false, 4, null);
        }
    }

    @Override
    public void onError(DownloadInfo downloadInfo) {
        Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
        FilterDownloadListener filterDownloadListener = this.listener;
        if (filterDownloadListener != null) {
            filterDownloadListener.onDownloadError(downloadInfo);
        }
    }

    @Override
    public void onComplete(DownloadInfo downloadInfo) {
        // Unlike the path overload, this one reports success without extracting anything.
        Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
        FilterDownloadListener filterDownloadListener = this.listener;
        if (filterDownloadListener != null) {
            filterDownloadListener.onDownloadSucceeded(downloadInfo);
        }
    }
}
