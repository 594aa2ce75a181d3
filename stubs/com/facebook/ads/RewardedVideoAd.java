// Stand-in for Facebook Audience Network's RewardedVideoAd (outside ad SDK, not served): never fills.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return false;
    }
}
