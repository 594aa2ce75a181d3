// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinAdLoadListener {
    public Object adReceived(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
    public Object failedToReceiveAd(int p0) {
        return null;
    }
}
