// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class gj {
    public static java.util.List a(String p0) {
        return null;
    }
    public static com.applovin.impl.sdk.gj b() {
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
    public static String get(String p0) {
        return null;
    }
}
