// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.adview;

public class AppLovinIncentivizedInterstitial {
    public static com.applovin.adview.AppLovinIncentivizedInterstitial create(android.content.Context p0) {
        return null;
    }
    public static void dismiss() {
}
    public static Object isAdReadyToDisplay() {
        return null;
    }
    public static Object preload(Object p0) {
        return null;
    }
    public static void show(android.content.Context p0, com.applovin.sdk.AppLovinAdRewardListener p1, com.applovin.sdk.AppLovinAdVideoPlaybackListener p2, com.applovin.sdk.AppLovinAdDisplayListener p3, com.applovin.sdk.AppLovinAdClickListener p4) {
}
}
