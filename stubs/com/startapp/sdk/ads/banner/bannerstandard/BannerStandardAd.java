// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.banner.bannerstandard;

import com.startapp.sdk.adsbase.Ad;

public class BannerStandardAd extends Ad {
    private int placementType;

    public int getPlacementType() {
        return placementType;
    }
}
