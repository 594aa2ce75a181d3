// Stand-in for Facebook Audience Network's NativeAdBase (outside ad SDK, not served): never fills, so holds no assets.
package com.facebook.ads;

public class NativeAdBase extends BaseAd {
    NativeAdBase(String placementId) {
        super(placementId);
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public void unregisterView() {
    }
}
