// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.model;

import java.io.Serializable;

public class AdDetails implements Serializable {
    private String adId;
    private String appName;
    private String packageName;
    private int minAppVersion;

    public String n() {
        return adId;
    }

    public String d() {
        return appName;
    }

    public String o() {
        return packageName;
    }

    public int v() {
        return minAppVersion;
    }
}
