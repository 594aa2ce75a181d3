// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    public static Object getAppName() {
        return null;
    }
    public static String getGrsParasKey(boolean p0, boolean p1, android.content.Context p2) {
        return null;
    }
    public static String getGrsReqParamJoint(boolean p0, boolean p1, String p2, android.content.Context p3) {
        return null;
    }
    public static String getIssueCountry() {
        return null;
    }
    public static String getRegCountry() {
        return null;
    }
    public static String getSerCountry() {
        return null;
    }
}
