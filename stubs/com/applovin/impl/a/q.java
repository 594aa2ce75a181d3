// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.a;

public class q {
    public static Object a;
    public static Object a() {
        return null;
    }
    public static String b;
    public static Object c;
}
