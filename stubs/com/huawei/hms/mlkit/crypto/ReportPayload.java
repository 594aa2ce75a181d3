// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ReportPayload {
    public static Object extraDeviceId;
    public static Object packageName;
    public static Object primaryDeviceId;
    public static Object secondaryDeviceId;
    public static Object serialNumber;
    public static void setCustomId(String p0) {
}
}
