// Stand-in for the HMS update kit's downloader interface (HttpDownloader implements it).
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
