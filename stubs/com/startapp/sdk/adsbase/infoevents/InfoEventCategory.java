// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public class InfoEventCategory {
    public static Object CRASH;
    public static Object ERROR;
    public static Object GENERAL;
    public static Object NETWORK_DIAGNOSTIC;
    public static Object a(String p0) {
        return null;
    }
}
