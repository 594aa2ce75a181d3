/*
 * A process-wide in-memory string map; the context parameters are not used, so values are lost
 * when the process ends. ConcurrentHashMap rejects null keys and values.
 */
package defPackage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quanodor.StringDecryptor;

public class StringCache {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static void put(Context context, String key, String value) {
        cache.put(key, value);
    }

    public static String get(Context context, String key) {
        return cache.get(key);
    }
}
