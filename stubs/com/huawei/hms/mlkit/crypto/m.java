// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class m {
    public static Object a(String p0, String p1) {
        return null;
    }
    public static Object a(String p0, String p1, String p2) {
        return null;
    }
}
