// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {
    private String title;
    private String placementId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Reports a click on the ad; no ad network listens in this stand-in. */
    protected void d() {
    }

    @Override
    public void destroy() {
    }
}
