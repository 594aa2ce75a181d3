// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class bh {
    public static void a(String p0, String p1) {
}
    public static String b(android.content.Context p0) {
        return null;
    }
}
