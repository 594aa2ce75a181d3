// Stand-in for the GRS SDK's "service unavailable" back-off cache under its plain name: the copy's c.d holds it.
package com.huawei.hms.framework.network.grs.c;

public class TimedCache {
    public static void put(String key, Entry entry) {
        d.a(key, entry);
    }

    public static class Entry extends d.a {
        public Entry(long validity, long timestamp) {
            super(validity, timestamp);
        }
    }
}
