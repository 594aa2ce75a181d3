// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.a;

public interface b_2 {
    void a(android.content.Context p0);
    android.os.IInterface b();
    android.content.Context c();
    boolean e();
    Object f();
    boolean g();
    void h();
}
