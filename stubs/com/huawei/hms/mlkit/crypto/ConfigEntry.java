// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.crypto;

public class ConfigEntry {
    public static boolean reportNetworkOperator;
    public static long retentionDays;
    public static Object signature;
    public static String token;
    public static boolean value;
}
