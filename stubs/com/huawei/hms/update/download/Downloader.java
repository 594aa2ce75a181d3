// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.download;

public interface Downloader {
    void cancel();
    int download(String p0, java.io.OutputStream p1, int p2, int p3, android.content.Context p4);
    void reset();
}
