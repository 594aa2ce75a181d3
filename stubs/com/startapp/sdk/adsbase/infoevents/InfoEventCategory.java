// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public class InfoEventCategory {
    public static com.startapp.sdk.adsbase.infoevents.InfoEventCategory CRASH;
    public static com.startapp.sdk.adsbase.infoevents.InfoEventCategory ERROR;
    public static com.startapp.sdk.adsbase.infoevents.InfoEventCategory GENERAL;
    public static com.startapp.sdk.adsbase.infoevents.InfoEventCategory NETWORK_DIAGNOSTIC;
    public static Object a(String p0) {
        return null;
    }
}
