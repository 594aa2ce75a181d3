// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.a.a;

public class c_2 {
    public static Object a() {
        return null;
    }
    public static Object b;
    public static Object c;
    public static Object d;
    public static Object e;
}
