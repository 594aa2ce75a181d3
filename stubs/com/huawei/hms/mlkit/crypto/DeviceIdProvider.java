// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class DeviceIdProvider {
    public static int getIdFlags() {
        return 0;
    }
    public static String getStoredHashedId() {
        return null;
    }
    public static String getStoredPrimaryId() {
        return null;
    }
    public static String getStoredSecondaryId() {
        return null;
    }
    public static Object hash(String p0) {
        return null;
    }
    public static String readPrimaryId(android.content.Context p0) {
        return null;
    }
    public static String readSecondaryId(android.content.Context p0) {
        return null;
    }
}
