// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinAdRewardListener {
    public Object userDeclinedToViewAd(com.applovin.sdk.AppLovinAd p0) {
        return null;
    }
    public Object userOverQuota(com.applovin.sdk.AppLovinAd p0, java.util.Map p1) {
        return null;
    }
    public Object userRewardRejected(com.applovin.sdk.AppLovinAd p0, java.util.Map p1) {
        return null;
    }
    public Object userRewardVerified(com.applovin.sdk.AppLovinAd p0, java.util.Map p1) {
        return null;
    }
    public Object validationRequestFailed(com.applovin.sdk.AppLovinAd p0, int p1) {
        return null;
    }
}
