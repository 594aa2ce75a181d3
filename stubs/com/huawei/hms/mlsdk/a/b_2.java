// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.a;

public interface b_2 {
    Object a(android.content.Context p0);
    Object b();
    Object c();
    Object e();
    Object f();
    Object g();
    Object h();
}
