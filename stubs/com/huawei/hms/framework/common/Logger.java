// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class Logger {
    public static void d(String p0, String p1) {
}
    public static void d(String p0, String p1, String p2) {
}
    public static void d(String p0, String p1, org.json.JSONObject p2) {
}
    public static void e(String p0, String p1) {
}
    public static void e(String p0, String p1, java.io.IOException p2) {
}
    public static void i(String p0, String p1) {
}
    public static void i(String p0, String p1, String p2, String p3) {
}
    public static void v(String p0, String p1) {
}
    public static void v(String p0, String p1, Integer p2) {
}
    public static Object v(String p0, String p1, Integer p2, String p3, String p4) {
        return null;
    }
    public static void v(String p0, String p1, String p2) {
}
    public static void v(String p0, String p1, java.util.ArrayList p2, java.util.ArrayList p3) {
}
    public static void v(String p0, String p1, long p2) {
}
    public static void w(String p0, String p1) {
}
    public static void w(String p0, String p1, Exception p2) {
}
    public static void w(String p0, String p1, Object p2) {
}
    public static void w(String p0, String p1, String p2) {
}
    public static void w(String p0, String p1, java.io.IOException p2) {
}
    public static void w(String p0, String p1, java.net.MalformedURLException p2) {
}
    public static void w(String p0, String p1, java.text.ParseException p2) {
}
    public static void w(String p0, String p1, java.util.concurrent.CancellationException p2) {
}
    public static void w(String p0, String p1, java.util.concurrent.ExecutionException p2) {
}
    public static void w(String p0, String p1, org.json.JSONException p2) {
}
}
