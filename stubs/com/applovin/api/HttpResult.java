// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.api;

public class HttpResult {
    public static Object getResponse() {
        return null;
    }
    public static Object statusCode;
}
