// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads;

public class InterstitialAd {
    public InterstitialAd(android.content.Context p0) {
    }
    public InterstitialAd() {
    }
    public static Object isLoaded() {
        return null;
    }
    public static void loadAd(com.huawei.hms.ads.AdParam p0) {
}
    public static void setAdId(String p0) {
}
    public static Object setAdListener(Object p0) {
        return null;
    }
    public static void show() {
}
}
