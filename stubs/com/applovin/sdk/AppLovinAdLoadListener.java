// Stand-in for the AppLovin SDK (app-facing API that the app's adapters call): ads never fill.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
