// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class gj {
    public static void a(String p0) {
}
    public static String b() {
        return null;
    }
    public static String b(String p0) {
        return null;
    }
    public static Object c() {
        return null;
    }
    public static Object c(String p0) {
        return null;
    }
}
