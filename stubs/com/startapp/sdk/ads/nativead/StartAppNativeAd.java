// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.nativead;

public class StartAppNativeAd {
    public StartAppNativeAd(android.content.Context p0) {
    }
    public StartAppNativeAd() {
    }
    public static java.util.ArrayList getNativeAds(String p0) {
        return null;
    }
    public static Object loadAd(com.startapp.sdk.ads.nativead.NativeAdPreferences p0, Object p1) {
        return null;
    }
}
