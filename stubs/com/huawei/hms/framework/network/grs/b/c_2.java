// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.b;

public interface c_2 {
    Object a(java.util.concurrent.ExecutorService p0, String p1);
}
