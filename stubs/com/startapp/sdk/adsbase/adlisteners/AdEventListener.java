// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.adlisteners;

public class AdEventListener {
    public Object onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad p0) {
        return null;
    }
    public Object onReceiveAd(com.startapp.sdk.adsbase.Ad p0) {
        return null;
    }
}
