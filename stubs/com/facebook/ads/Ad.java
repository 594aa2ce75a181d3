// Stand-in for Facebook Audience Network's Ad (outside ad SDK, not served): an ad of this stand-in never fills.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();

    boolean isAdInvalidated();
}
