// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class bc {
    public static Object a(android.content.Context p0, String p1, String p2, String p3) {
        return null;
    }
    public static String b(android.content.Context p0, String p1, String p2, String p3) {
        return null;
    }
    public static Object c_2;
}
