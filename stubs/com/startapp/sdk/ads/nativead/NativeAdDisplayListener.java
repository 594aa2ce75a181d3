// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.nativead;

public interface NativeAdDisplayListener {
    Object adClicked(com.startapp.sdk.ads.nativead.NativeAdInterface p0);
    Object adDisplayed(com.startapp.sdk.ads.nativead.NativeAdInterface p0);
    Object adHidden(com.startapp.sdk.ads.nativead.NativeAdInterface p0);
    Object adNotDisplayed(com.startapp.sdk.ads.nativead.NativeAdInterface p0);
}
