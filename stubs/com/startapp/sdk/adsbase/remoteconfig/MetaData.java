// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class MetaData {
    public static Object getInstance() {
        return null;
    }
    public static Object getRequestOptions() {
        return null;
    }
    public static Object getRequestPolicy() {
        return null;
    }
    public static Object getRequestSettings() {
        return null;
    }
}
