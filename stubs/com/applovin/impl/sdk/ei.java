// Stand-in for an AppLovin SDK internal (VAST ad copy): the VAST settings of the SDK (defaults: largest media file, nothing skipped).
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

public class ei {
    private final AppLovinSdk sdk;

    public ei(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /** Index of the media-file selection policy (com.applovin.impl.a.q). */
    public int Y() {
        return 0;
    }

    /** Mime types to skip, comma separated. */
    public String aa() {
        return "";
    }

    /** File formats to skip, comma separated. */
    public String ab() {
        return "";
    }

    public boolean ac() {
        return false;
    }
}
