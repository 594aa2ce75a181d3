// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.task;

public interface b_2 {
    Object a();
    String b();
    Object c();
    Object d();
    Object e();
}
