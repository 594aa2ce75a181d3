// Stand-in for the HMS update kit's download failure (download.DownloadException is its plain name).
package com.huawei.hms.update.b;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
