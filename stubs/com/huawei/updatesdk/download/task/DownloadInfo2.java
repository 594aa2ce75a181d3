// Stand-in for the update SDK's download: URL, expected SHA-256, size and bytes done.
package com.huawei.updatesdk.download.task;

public class DownloadInfo2 {
    private String url;
    private String sha256;
    private int total;
    private int downloaded;

    public String getUrl() {
        return url;
    }

    public String getSha256() {
        return sha256;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }
}
