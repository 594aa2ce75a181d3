// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.banner;

public class Banner {
    public Banner(android.content.Context p0, com.startapp.sdk.adsbase.model.AdPreferences p1, Object p2) {
    }
    public Banner() {
    }
    public static Object getParent() {
        return null;
    }
    public static void loadAd(int p0, int p1) {
}
    public Object onClick(android.view.View p0) {
        return null;
    }
    public Object onFailedToReceiveAd(android.view.View p0) {
        return null;
    }
    public Object onImpression(android.view.View p0) {
        return null;
    }
    public Object onReceiveAd(android.view.View p0) {
        return null;
    }
    public static void setAdTag(String p0) {
}
}
