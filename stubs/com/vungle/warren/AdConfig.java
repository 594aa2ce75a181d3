// Stand-in for Vungle's AdConfig (outside ad SDK, not served).
package com.vungle.warren;

public class AdConfig {
    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    public enum AdSize {
        VUNGLE_DEFAULT, VUNGLE_MREC
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
