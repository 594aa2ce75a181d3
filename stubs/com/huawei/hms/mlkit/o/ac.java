// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.o;

public class ac {
    public static Object a;
    public static String b;
    public static Object c;
    public static Object e;
    public static Object f;
    public static String h;
}
