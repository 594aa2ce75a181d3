// Stand-in for the AdColony SDK entry (outside ad SDK, not served): no request is ever filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return configure(activity, null, appId, zoneIds);
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return activity != null && appId != null;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    /**
     * Unlike AdColony, which requests an ad from its servers, this stub always posts
     * onRequestNotFilled to the main thread and never calls onRequestFilled.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        }
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        }
        return true;
    }
}
