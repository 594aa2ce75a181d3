// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class aj {
    public static Object a_10;
    public static String b;
    public static String b() {
        return null;
    }
    public static Object c;
    public static Object d;
    public static Object e;
    public static Object f;
}
