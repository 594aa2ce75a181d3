// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.support.log;

public interface b {
    void a(String p0, int p1, String p2, String p3);
    void a(android.content.Context p0, String p1);
}
