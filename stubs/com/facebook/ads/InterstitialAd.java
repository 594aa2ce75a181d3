// Stand-in for Facebook Audience Network's InterstitialAd (outside ad SDK, not served): never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return false;
    }
}
