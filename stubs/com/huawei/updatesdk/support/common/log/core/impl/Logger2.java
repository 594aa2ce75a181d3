// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.common.log.core.impl;

public class Logger2 {
    public static Object error(String p0, String p1, Object p2) {
        return null;
    }
    public static void error(String p0, String p1, Throwable p2) {
}
    public static Object error(String p0, String p1, org.json.JSONException p2) {
        return null;
    }
    public static Object info(String p0, String p1) {
        return null;
    }
    public static Object warn(String p0, String p1) {
        return null;
    }
}
