// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.cache.locale;

public class DeviceInfo {
    public DeviceInfo(java.util.Locale p0, java.util.Set p1) {
    }
    public DeviceInfo() {
    }
    public static com.startapp.sdk.cache.locale.DeviceInfo EMPTY;
    public static String getHeaderValue() {
        return null;
    }
}
