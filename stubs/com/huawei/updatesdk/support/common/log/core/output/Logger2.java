// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.common.log.core.output;

public class Logger2 {
    public static void log(String p0, String p1) {
}
    public static void log(String p0, String p1, java.io.IOException p2) {
}
}
