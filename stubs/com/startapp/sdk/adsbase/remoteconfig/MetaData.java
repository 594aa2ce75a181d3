// Stand-in for a StartApp SDK internal: the SDK's remote meta data; no config server here, so every setting keeps
// its default (hand-edited from the generated stand-in).
package com.startapp.sdk.adsbase.remoteconfig;

/**
 * Only the bluetooth and sensors configs are real objects. Every other getter is static and
 * returns null, 0 or false, and load ignores its arguments and returns null.
 */
public class MetaData {
    private static final MetaData INSTANCE = new MetaData();
    private final BluetoothConfig bluetoothConfig = new BluetoothConfig();
    private final SensorsConfig sensorsConfig = new SensorsConfig();

    public BluetoothConfig getBluetoothConfig() {
        return bluetoothConfig;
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
    public static MetaData getInstance() {
        return INSTANCE;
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
    public SensorsConfig getSensorsConfig() {
        return sensorsConfig;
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
