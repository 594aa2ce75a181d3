// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.apppresence;

import java.io.Serializable;

/**
 * The constructor marks the entry as shown. Nothing here sets appPresent, so d gives false until
 * b(true) is called.
 */
public class AppPresenceDetails implements Serializable {
    private String trackingUrl;
    private String packageName;
    private boolean isShown;
    private int adType;
    private boolean appPresent;
    private int minAppVersion;

    public AppPresenceDetails(String trackingUrl, String packageName, int adType, int minAppVersion) {
        this.trackingUrl = trackingUrl;
        this.packageName = packageName;
        this.adType = adType;
        this.minAppVersion = minAppVersion;
        this.isShown = true;
    }

    public String a() {
        return trackingUrl;
    }

    public void a(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void a(boolean shown) {
        this.isShown = shown;
    }

    public String b() {
        return packageName;
    }

    public void b(boolean present) {
        this.appPresent = present;
    }

    public boolean c() {
        return isShown;
    }

    public boolean d() {
        return appPresent;
    }

    public int e() {
        return minAppVersion;
    }
}
