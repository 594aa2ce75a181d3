// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.c;

public class TimedCache {
    public static void put(String p0, Object p1) {
}
    public static class Entry {
        public Entry(long p0, long p1) {
        }
        public Entry() {
        }
    }
}
