// Stand-in for the HMS update kit's downloader (HttpDownloader): download(url, out, offset, total, context) answers the
// HTTP status; cancel() stops it, reset() drops the connection.
package com.huawei.hms.update.download;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

public interface Downloader {
    void cancel();

    int download(String url, OutputStream out, int offset, int total, Context context)
            throws IOException, DownloadException;

    void reset();
}
