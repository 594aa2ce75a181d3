// Stand-in for the HMS update kit's package downloader: a() cancels, a(callback, info) downloads the package info names.
package com.huawei.hms.update.a.a;

public interface a {
    void a();

    void a(b callback, c_2 info);
}
