// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.a;

public interface e {
    public static Object a = null;
    public static String b = null;
    public static Object c = null;
    public static Object d = null;
    public static String e = null;
    public static String f = null;
}
