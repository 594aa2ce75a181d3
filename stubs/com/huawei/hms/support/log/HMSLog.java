// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.support.log;

public class HMSLog {
    public static void e(String p0, String p1) {
}
    public static void i(String p0, String p1) {
}
    public static Object w(String p0, String p1) {
        return null;
    }
}
