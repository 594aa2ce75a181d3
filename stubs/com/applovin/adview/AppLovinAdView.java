// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.adview;

public class AppLovinAdView {
    public AppLovinAdView(Object p0, String p1, android.content.Context p2) {
    }
    public AppLovinAdView() {
    }
    public static Object getParent() {
        return null;
    }
    public static void loadNextAd() {
}
    public static Object setAdClickListener(Object p0) {
        return null;
    }
    public static Object setAdDisplayListener(Object p0) {
        return null;
    }
    public static Object setAdLoadListener(Object p0) {
        return null;
    }
}
