// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinAdDisplayListener {
    public Object adDisplayed(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
    public Object adHidden(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
}
