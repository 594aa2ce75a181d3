// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.a.a;

public interface a {
    void a();
    Object a(Object p0, Object p1);
}
