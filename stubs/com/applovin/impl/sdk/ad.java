// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class ad {
    public static Object a(Object p0) {
        return null;
    }
    public static Object a(String p0) {
        return null;
    }
    public static Object a(String p0, String p1) {
        return null;
    }
}
