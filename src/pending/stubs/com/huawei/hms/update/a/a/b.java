// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.a.a;

public class b {
    public static void a(int p0, com.huawei.hms.update.a.c_2 p1) {
}
    public static void a(int p0, int p1, int p2, java.io.File p3) {
}
}
