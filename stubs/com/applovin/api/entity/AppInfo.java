// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.api.entity;

public class AppInfo {
    public AppInfo(android.content.Context p0, String p1) {
    }
    public AppInfo() {
    }
    public AppInfo(String p0, String p1, String p2, String p3, boolean p4, String p5) {
    }
    public static Object getAdvertisingId() {
        return null;
    }
    public static CharSequence getAppName() {
        return null;
    }
    public static Object getAppVersion() {
        return null;
    }
    public static Object getBrand(android.content.Context p0) {
        return null;
    }
    public static Object getChannel(android.content.Context p0) {
        return null;
    }
    public static String getCountryCode() {
        return null;
    }
    public static Object getDeviceModel() {
        return null;
    }
    public static Object getInstallSource() {
        return null;
    }
    public static Object getLocale() {
        return null;
    }
    public static Object getModel(android.content.Context p0) {
        return null;
    }
    public static String getNetworkType() {
        return null;
    }
    public static String getPackageName() {
        return null;
    }
    public static Object getPlatform() {
        return null;
    }
    public static Object getSdkKey() {
        return null;
    }
    public static void setAdvertisingId(String p0) {
}
    public static void setDeviceModel(String p0) {
}
}
