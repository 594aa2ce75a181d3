// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.cache;

public class HtmlCache {
    public static String getHtml(String p0) {
        return null;
    }
    public static com.startapp.sdk.adsbase.cache.HtmlCache getInstance() {
        return null;
    }
    public static String takeHtml(String p0) {
        return null;
    }
}
