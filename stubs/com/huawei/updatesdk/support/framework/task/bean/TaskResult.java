// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.framework.task.bean;

public class TaskResult {
    public static Object ErrorType2;
    public static void fromJson(org.json.JSONObject p0) {
}
    public static Object getHttpStatusCode() {
        return null;
    }
    public static Object getResponseCode() {
        return null;
    }
    public static void setErrorMessage(String p0) {
}
    public static void setErrorType(Object p0) {
}
    public static void setHttpStatusCode(int p0) {
}
    public static void setResponseCode(int p0) {
}
    public static com.startapp.sdk.adsbase.util.JsonPayload toJson() {
        return null;
    }
    public static class ErrorType2 {
    }
}
