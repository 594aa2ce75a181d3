// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase;

public class AdsCommonMetaData {
    private static final AdsCommonMetaData instance = new AdsCommonMetaData();
    private boolean appPresenceEnabled;

    public static AdsCommonMetaData a() {
        return instance;
    }

    /** Whether ads of apps already installed are filtered out. */
    public boolean F() {
        return appPresenceEnabled;
    }
}
