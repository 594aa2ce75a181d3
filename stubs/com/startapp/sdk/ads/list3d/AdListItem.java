// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.ads.list3d;

public class AdListItem {
    public AdListItem(com.startapp.sdk.adsbase.model.AdDetails p0) {
    }
    public AdListItem() {
    }
    public static String getAdHash() {
        return null;
    }
    public static String getHtmlId() {
        return null;
    }
}
