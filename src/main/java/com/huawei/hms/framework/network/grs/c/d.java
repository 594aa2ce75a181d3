/*
 * Process-wide store of validity records keyed by string, held in a static concurrent map. Each
 * record holds a validity span and a start time taken from elapsedRealtime.
 */
package com.huawei.hms.framework.network.grs.c;

import android.os.SystemClock;

import com.huawei.hms.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static quanodor.StringDecryptor.decrypt;

public class d {

    public static class a {

        public a(long validity, long timestamp) {
            this.a = validity;
            this.b = timestamp;
        }

        /**
         * Valid while the time since b is at most a; with a=60000 and b=1000 it stays valid until
         * elapsedRealtime reaches 61000. elapsedRealtime ignores wall-clock changes.
         */
        public boolean a() {
            return SystemClock.elapsedRealtime() - b <= a;
        }

        private long a;

        private long b;
    }

    private static Map<String, a> a = new ConcurrentHashMap<String, a>(16);

    /**
     * Returns null for an unknown key; nothing here removes entries, and a(String, a) replaces
     * them.
     */
    public static a a(String key) {
        Logger.v(decrypt(""), decrypt("") + a.size());
        a entry = a.get(key);
        Logger.v(decrypt(""), decrypt("") + a.size());
        return entry;
    }

    public static void a(String key, a value) {
        Logger.v(decrypt(""), decrypt("") + a.size());
        a.put(key, value);
        Logger.v(decrypt(""), decrypt("") + a.size());
    }
}
