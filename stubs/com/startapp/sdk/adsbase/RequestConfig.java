// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class RequestConfig {
    public static void setRetry(int p0) {
}
    public static Object toJson() {
        return null;
    }
    public static Object toQuery() {
        return null;
    }
}
