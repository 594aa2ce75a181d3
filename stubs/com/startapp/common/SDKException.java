// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common;

public class SDKException {
    public SDKException(String p0, android.net.Uri p1, int p2, boolean p3) {
    }
    public SDKException(String p0, android.net.Uri p1, int p2, boolean p3, java.io.IOException p4) {
    }
    public SDKException(String p0, Object p1) {
    }
    public SDKException(String p0, java.io.UnsupportedEncodingException p1) {
    }
    public SDKException(String p0, org.json.JSONException p1) {
    }
    public SDKException() {
    }
    public static Object getCause() {
        return null;
    }
    public static Object getErrorCode() {
        return null;
    }
    public static int getStatusCode() {
        return 0;
    }
    public static Object getUri() {
        return null;
    }
    public static Object isRetryable() {
        return null;
    }
}
