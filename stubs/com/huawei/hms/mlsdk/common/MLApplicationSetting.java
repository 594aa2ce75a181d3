// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.common;

public class MLApplicationSetting {
    public static com.huawei.hms.mlsdk.common.MLApplicationSetting fromResource(android.content.Context p0) {
        return null;
    }
    public static Object getApiKey() {
        return null;
    }
    public static String getAppId() {
        return null;
    }
    public static String getCertFingerprint() {
        return null;
    }
    public static String getMLSdkVersion() {
        return null;
    }
    public static java.util.List getMLServiceUrls() {
        return null;
    }
    public static String getPackageName() {
        return null;
    }
}
