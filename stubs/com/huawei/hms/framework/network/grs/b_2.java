// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs;

public interface b_2 {
    void a();
    void a(com.huawei.hms.framework.network.grs.b.d p0);
}
