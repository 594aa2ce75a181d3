// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.model;

public class AdDetails {
    public static void d() {
}
    public static String n() {
        return null;
    }
    public static String o() {
        return null;
    }
    public static Object v() {
        return null;
    }
}
