// Stand-in for a HiAnalytics SDK internal of the ML kit copy: an HTTP result of av (a status, b body).
package com.huawei.hms.mlkit.o;

public final class aw {
    public final int a;
    public final String b;

    public aw(int status, String body) {
        this.a = status;
        this.b = body;
    }
}
