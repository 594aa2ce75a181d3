/*
 * Relays 7z extraction results to a FilterDownloadListener: success reports two files inside the
 * output folder chosen by FilterRepository, and failure reports only that extraction failed.
 */
package com.camera.lite.business.filter;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

import quanodor.StringDecryptor;

public final class ExtractCallback implements IExtractCallback {
    final FilterDownloadListener listener;
    final String outputDir;

    ExtractCallback(FilterDownloadListener filterDownloadListener, String str) {
        this.listener = filterDownloadListener;
        this.outputDir = str;
    }

    @Override
    public void onError(int i, String str) {
        // The error code and message are not passed on.
        this.listener.onExtractFailed();
    }

    @Override
    public void onSucceed() {
        this.listener.onExtracted(new File(this.outputDir, StringDecryptor.decrypt("")), new File(this.outputDir, StringDecryptor.decrypt("")));
    }
}
