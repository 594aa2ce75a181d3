// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.base;

public class SmartLog {
    public static void d(String p0, String p1) {
}
    public static void e(String p0, String p1) {
}
    public static Object e(String p0, String p1, Exception p2) {
        return null;
    }
    public static void i(String p0, String p1) {
}
}
