// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local;

public interface b {
    void a(String p0);
    void a(java.util.Set p0);
    void add(Object p0);
    void b(String p0);
    void c(String p0);
}
