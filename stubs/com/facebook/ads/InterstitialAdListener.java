// Stand-in for Facebook Audience Network's InterstitialAdListener (outside ad SDK, not served).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
