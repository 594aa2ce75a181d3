// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.common.ha;

public class HianalyticsLog {
    public static String getAndroidVersion() {
        return null;
    }
    public static String getApiName() {
        return null;
    }
    public static String getApkVersion() {
        return null;
    }
    public static Object getAppName() {
        return null;
    }
    public static String getAppid() {
        return null;
    }
    public static String getCallTime() {
        return null;
    }
    public static String getCostTime() {
        return null;
    }
    public static Object getCountryCode() {
        return null;
    }
    public static String getDeviceCategory() {
        return null;
    }
    public static String getDeviceType() {
        return null;
    }
    public static String getEmuiVersion() {
        return null;
    }
    public static String getModuleName() {
        return null;
    }
    public static String getModuleVersion() {
        return null;
    }
    public static Object getNetworkType() {
        return null;
    }
    public static String getOperator() {
        return null;
    }
    public static Object getPackageName() {
        return null;
    }
    public static String getResult() {
        return null;
    }
    public static Object getService() {
        return null;
    }
    public static String getTransId() {
        return null;
    }
    public static String getVersion() {
        return null;
    }
}
