// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.common;

public class MLApplication {
    public static android.content.Context getAppContext() {
        return null;
    }
    public static com.huawei.hms.mlsdk.common.MLApplicationSetting getAppSetting() {
        return null;
    }
    public static com.huawei.hms.mlsdk.common.MLApplication getInstance() {
        return null;
    }
}
