// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinAdClickListener {
    public Object adClicked(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
}
