// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class g {
    public g(String p0, String p1, String p2) {
    }
    public g() {
    }
    public static Object aq;
}
