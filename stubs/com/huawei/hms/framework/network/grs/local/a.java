// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local;

public interface a {
    Object a(String p0);
    void a(String p0, com.huawei.hms.framework.network.grs.local.c_2 p1);
    Object b(String p0);
    Object c(String p0);
}
