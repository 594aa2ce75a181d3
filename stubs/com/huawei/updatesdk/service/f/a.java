// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.f;

public interface a {
    Object a(com.huawei.updatesdk.service.f.a.b p0);
    void c(String p0, String p1);
    public static interface b {
    }
}
