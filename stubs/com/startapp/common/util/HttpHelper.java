// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.util;

public class HttpHelper {
    public static Object fetchResponse(String p0, java.util.Map p1, Object p2, Object p3) {
        return null;
    }
    public static String sendRequest(String p0, byte[] p1, java.util.Map p2, Object p3, boolean p4, String p5) {
        return null;
    }
    public static class Response2 {
        public static Object getBody() {
            return null;
        }
    }
}
