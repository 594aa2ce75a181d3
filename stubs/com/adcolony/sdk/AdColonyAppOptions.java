// Stand-in for AdColony's AdColonyAppOptions (outside ad SDK, not served): keeps the options it is given.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String gdprConsentString;
    private boolean gdprRequired;
    private String userId;
    private boolean keepScreenOn;

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        gdprConsentString = consent;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }

    public AdColonyAppOptions setUserID(String id) {
        userId = id;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keep) {
        keepScreenOn = keep;
        return this;
    }
}
