// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class MetaData {
    public static Object getBluetoothConfig() {
        return null;
    }
    public static Object getDiagnosticsConfig() {
        return null;
    }
    public static String getHostUrl() {
        return null;
    }
    public static Object getInfoEventsSettings() {
        return null;
    }
    public static com.startapp.sdk.adsbase.remoteconfig.MetaData getInstance() {
        return null;
    }
    public static Object getLocationConfig() {
        return null;
    }
    public static long getRefreshIntervalMinutes() {
        return 0;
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
    public static com.startapp.sdk.adsbase.remoteconfig.SensorsConfig getSensorsConfig() {
        return null;
    }
    public static Object getSharedPrefsConfig() {
        return null;
    }
    public static Object getTriggeredLinksConfig() {
        return null;
    }
    public static long getUpdateIntervalMinutes(android.content.Context p0) {
        return 0;
    }
    public static String getWebViewBaseUrl() {
        return null;
    }
    public static boolean isRefreshJobEnabled() {
        return false;
    }
    public static boolean isUpdateJobEnabled() {
        return false;
    }
    public static Object load(android.content.Context p0, com.startapp.sdk.adsbase.model.AdPreferences p1, Object p2, boolean p3, Object p4, boolean p5) {
        return null;
    }
}
