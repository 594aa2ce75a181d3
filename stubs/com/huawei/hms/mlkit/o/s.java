// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class s {
    public static Object a;
    public static void a() {
}
    public static Object a(String p0) {
        return null;
    }
    public static Object a(char[] p0, byte[] p1) {
        return null;
    }
    public static String b(String p0) {
        return null;
    }
}
