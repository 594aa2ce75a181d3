// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.video;

import com.startapp.sdk.adsbase.Ad;

public class VideoEnabledAd extends Ad {
    private AdType type = AdType.VIDEO;

    public AdType getType() {
        return type;
    }
}
