// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.sdk;

public class gh {
    public static void a(com.applovin.sdk.AppLovinAdLoadListener p0, com.applovin.impl.a.p p1, int p2, com.applovin.impl.sdk.AppLovinSdkImpl p3) {
}
    public static Object a(org.json.JSONObject p0) {
        return null;
    }
    public static Object c(String p0) {
        return null;
    }
    public static Object d(String p0) {
        return null;
    }
    public static Object e(String p0) {
        return null;
    }
    public static boolean isValidString(String p0) {
        return false;
    }
}
