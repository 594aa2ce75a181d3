// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.a;

public class j {
    public static String b;
    public static Object c;
    public static Object d;
    public static Object getLogger() {
        return null;
    }
}
