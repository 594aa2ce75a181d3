// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.download.task;

public class DownloadInfo2 {
    public static Object getDownloaded() {
        return null;
    }
    public static CharSequence getSha256() {
        return null;
    }
    public static int getTotal() {
        return 0;
    }
    public static Object getUrl() {
        return null;
    }
    public static void setDownloaded(int p0) {
}
    public static void setTotal(int p0) {
}
}
