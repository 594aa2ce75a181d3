package com.camera.lite.business.filter;

import com.okdownload.DownloadInfo;

import java.io.File;

import quanodor.DownloadListener2;
import quanodor.EventLogger;
import quanodor.StringDecryptor;

public abstract class FilterDownloadListener implements DownloadListener2 {

    private Filter filter;
    private long startTime;
    private String taskName;

    public final void setFilter(Filter filter) {
        this.filter =filter;
    }

    public final Filter getFilter() {
        return filter;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public final int getFilterId() {
        return filter != null ? filter.filterId : 0;
    }

    public abstract void onExtractFailed();

    public abstract void onExtracted(File apk, File resDir);

    @Override
    public void onComplete(DownloadInfo task) {
        DownloadListener2.super.onComplete(task);
        if (filter != null) {
            // elapsed download time in seconds
            int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            EventLogger.logMixed(StringDecryptor.decrypt(""), String.valueOf(filter.filterId),
                    task.totalBytes, time, taskName, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onError(DownloadInfo info) {
        if (filter != null) {
            int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            EventLogger.logMixed(StringDecryptor.decrypt(""), String.valueOf(filter.filterId), info.totalBytes,
                    time, taskName, StringDecryptor.decrypt(""), String.valueOf(info.errorCode));
        }
    }

    /** DownloadListener2's start: FilterDownloadCallback tells it through onDownloadStart, so nothing is done here. */
    @Override
    public void onStart() {
    }

    /** Names under which the download callback and the filter bar reach the steps of a download. */
    public void onDownloadStart() {
        onPrepare();
    }

    public void onPrepare() {
    }

    /** The archive is downloaded to path (its extraction follows). */
    public void onDownloadSuccess(String path) {
        onComplete(path);
    }

    @Override
    public void onComplete(String path) {
    }

    /** A download failure told as a message. */
    public void onError(String message) {
    }

    public void onDownloadError(DownloadInfo info) {
        onError(info);
    }

    /** The finished download's record (size): logged with the time it took. */
    public void onDownloadSucceeded(DownloadInfo info) {
        onComplete(info);
    }
}
