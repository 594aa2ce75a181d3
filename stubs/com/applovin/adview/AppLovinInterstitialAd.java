// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.adview;

public class AppLovinInterstitialAd {
    public static Object create(Object p0, android.content.Context p1) {
        return null;
    }
}
