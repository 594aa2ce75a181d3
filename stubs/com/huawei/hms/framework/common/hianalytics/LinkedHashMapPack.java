// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common.hianalytics;

public class LinkedHashMapPack {
    public static Object getAll() {
        return null;
    }
    public static void put(String p0, String p1) {
}
    public static void put(String p0, int p1) {
}
    public static void put(String p0, long p1) {
}
}
