// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.framework.log.core.impl;

public class Logger2 {
    public static void d(String p0, String p1) {
}
    public static void error(String p0, String p1, Object p2) {
}
    public static void error(String p0, String p1, java.io.FileNotFoundException p2) {
}
    public static void error(String p0, String p1, java.io.IOException p2) {
}
    public static void error(String p0, String p1, java.security.NoSuchAlgorithmException p2) {
}
}
