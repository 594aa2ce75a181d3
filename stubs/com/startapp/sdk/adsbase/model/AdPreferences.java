// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.adsbase.model;

public class AdPreferences {
    public AdPreferences setAdTag(String adTag) {
        return this;
    }

    public enum Placement { INAPP_FULL_SCREEN, INAPP_BANNER, INAPP_OFFER_WALL, INAPP_SPLASH, INAPP_OVERLAY, INAPP_NATIVE, DEVICE_SIDEBAR, INAPP_RETURN, INAPP_BROWSER,
        // the kinds the SDK copy's overlays switch on
        FULL_SCREEN, INTERSTITIAL, OVERLAY, SPLASH, BROWSER, BROWSER_LINK }
}
