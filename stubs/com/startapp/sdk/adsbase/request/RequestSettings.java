// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.request;

public class RequestSettings {
    public static boolean DEFAULT;
    public static java.util.Set getNonRetryableStatusCodes() {
        return null;
    }
    public static boolean isAdvertisingIdDisabled() {
        return false;
    }
    public static boolean isGzipEnabled() {
        return false;
    }
}
