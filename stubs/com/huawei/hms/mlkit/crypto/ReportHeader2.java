// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ReportHeader2 {
    public static void setAppId(String p0) {
}
    public static void setEncryptedKey(String p0) {
}
    public static void setRequestId(String p0) {
}
    public static void setServiceTag(String p0) {
}
    public static void setTimestamp(String p0) {
}
    public static Object signature;
}
