// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.a;

public interface c_2 {
    void g();
}
