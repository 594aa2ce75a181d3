// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class PreferenceHelper {
    public static boolean getBoolean(android.content.Context p0, String p1, Boolean p2) {
        return false;
    }
    public static long getLong(android.content.Context p0, String p1, Long p2) {
        return 0;
    }
    public static Object getString(android.content.Context p0, String p1, String p2) {
        return null;
    }
    public static void putBoolean(android.content.Context p0, String p1, Boolean p2) {
}
    public static void putLong(android.content.Context p0, String p1, Long p2) {
}
    public static void putLong(android.content.Context p0, String p1, long p2) {
}
}
