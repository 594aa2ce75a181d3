// Stand-in for the HMS update kit's download failure under its plain name (HttpDownloader throws it).
package com.huawei.hms.update.download;

public class DownloadException extends com.huawei.hms.update.b.a {
    public DownloadException(String message) {
        super(message);
    }
}
