// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ab {
    public static Object a() {
        return null;
    }
    public static Object a(String p0) {
        return null;
    }
}
