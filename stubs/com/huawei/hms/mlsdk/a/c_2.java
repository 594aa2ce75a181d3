// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.a;

public class c_2 {
    public static com.huawei.hms.mlsdk.a.b_2 g() {
        return null;
    }
}
