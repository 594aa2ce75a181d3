// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class StartAppAd {
    public StartAppAd(android.content.Context p0) {
    }
    public StartAppAd() {
    }
    public static Object AdMode;
    public static void disableSplash() {
}
    public static Object isReady() {
        return null;
    }
    public static Object loadAd(com.startapp.sdk.adsbase.model.AdPreferences p0, Object p1) {
        return null;
    }
    public static Object setVideoListener(Object p0) {
        return null;
    }
    public static void showAd(Object p0) {
}
    public static void showAd(String p0, Object p1) {
}
}
