// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.sdk;

public class AppLovinSdk {
    public static com.huawei.hms.mlsdk.common.MLApplication getInstance(android.content.Context p0) {
        return null;
    }
    public static void getLogger() {
}
    public static void initializeSdk(android.content.Context p0) {
}
}
