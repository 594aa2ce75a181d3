// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.util;

public class DeviceUtils {
    public static void commitEditor(Object p0) {
}
    public static String getApkDigest(String p0, android.content.Context p1) {
        return null;
    }
    public static java.util.List getCellInfoList(android.content.Context p0, android.telephony.TelephonyManager p1) {
        return null;
    }
    public static Long getTotalMemory(Object p0) {
        return null;
    }
    public static boolean hasPermission(android.content.Context p0, String p1) {
        return false;
    }
    public static boolean isSdkAvailable(android.content.Context p0) {
        return false;
    }
    public static int lockOrientation(android.app.Activity p0, int p1, boolean p2) {
        return 0;
    }
    public static void setOrientationSafe(android.app.Activity p0, int p1) {
}
    public static void unbindQuietly(android.content.Context p0, Object p1) {
}
    public static class AppUsageSession {
    }
}
