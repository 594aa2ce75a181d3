// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ba {
    public static Object a;
    public static void a() {
}
    public static String b;
}
