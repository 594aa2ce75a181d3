// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class as {
    public static void a() {
}
    public static void a(String p0, String p1) {
}
    public static void a(String p0, String p1, String p2) {
}
    public static Object a(String p0, String p1, String p2, String p3, Integer p4) {
        return null;
    }
    public static void b(String p0, String p1) {
}
    public static Object bp;
    public static void c(String p0, String p1) {
}
    public static void d(String p0, String p1) {
}
}
