// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the device ids of one service (bf.a implements it).
package com.huawei.hms.mlkit.o;

public abstract class bg {
    public abstract String a();

    public abstract String a(String text);

    public abstract String b();

    public abstract String c();

    public abstract int d();
}
