// Stand-in for AdColony's AdColonyInterstitial (outside ad SDK, not served): the stand-in never fills one.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    AdColonyInterstitial() {
    }

    public boolean show() {
        return false;
    }

    public boolean isExpired() {
        return true;
    }

    public boolean destroy() {
        return true;
    }
}
