// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ReportMeta {
    public static Object displayVersion;
    public static Object mcc;
    public static Object mnc;
    public static void setAppSignature(String p0) {
}
    public static void setChannel(String p0) {
}
}
