// Stand-in for the maker's download library: the state of one download as its listeners receive it.
package com.okdownload;

public class DownloadInfo {
    /** status: the HTTP-like status of the download, negative for the app's own failures (-2 … -6) */
    public int a;
    /** HTTP response code of the last request */
    public int b;
    /** download id */
    public long c;
    /** error message */
    public String d;
    /** path of the downloaded file */
    public String e;
    /** bytes done */
    public long f;
    /** total bytes, -1 when unknown */
    public long g;
    public long totalBytes;
    public int errorCode;
    public String error;

    public DownloadInfo() {
        g = -1;
        totalBytes = -1;
    }
}
