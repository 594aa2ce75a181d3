// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local;

public interface c_2 {
    void a(String p0);
    void a(java.util.List p0);
    void c(String p0);
}
