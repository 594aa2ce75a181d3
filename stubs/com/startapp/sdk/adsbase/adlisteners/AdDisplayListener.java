// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.adlisteners;

public interface AdDisplayListener {
    Object adClicked(com.startapp.sdk.adsbase.Ad p0);
    Object adDisplayed(com.startapp.sdk.adsbase.Ad p0);
    Object adHidden(com.startapp.sdk.adsbase.Ad p0);
    Object adNotDisplayed(com.startapp.sdk.adsbase.Ad p0);
}
