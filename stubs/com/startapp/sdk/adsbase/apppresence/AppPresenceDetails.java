// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.apppresence;

public class AppPresenceDetails {
    public AppPresenceDetails(String p0, String p1, int p2, int p3) {
    }
    public AppPresenceDetails() {
    }
    public static Object a() {
        return null;
    }
    public static void a(boolean p0) {
}
    public static Object b() {
        return null;
    }
    public static boolean b(boolean p0) {
        return false;
    }
    public static Object c() {
        return null;
    }
    public static boolean d() {
        return false;
    }
    public static int e() {
        return 0;
    }
}
