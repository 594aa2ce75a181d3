// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinAdVideoPlaybackListener {
    public Object videoPlaybackBegan(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
    public Object videoPlaybackEnded(com.applovin.sdk.AppLovinAd p0, double p1, boolean p2) {
        return null;
    }
}
