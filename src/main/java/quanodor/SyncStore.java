/*
 * Persists retry entries in a private SharedPreferences file, one JSON string per key holding the
 * value, timestamp and retry count. The Companion hands out one shared instance, built lazily from
 * the application context. upsert writes an entry, findById and loadAll read entries back through
 * parse, and deleteById removes a key. Every public method is synchronized on the instance. Writes
 * go through apply(), so they reach disk asynchronously while later reads see the in-memory copy
 * at once.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Keeps the pending prefetch retries across restarts: one entry per key with its value, time and retry count. */
public final class SyncStore {
    public static final Companion Companion = new Companion();

    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads see
     * either null or a fully constructed store.
     */
    private static volatile SyncStore instance;

    private final SharedPreferences prefs;

    private SyncStore(Context context) {
        this.prefs = context.getSharedPreferences("sync_store", Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        public SyncStore getInstance(Context context) {
            if (instance == null) {
                synchronized (SyncStore.class) {
                    if (instance == null) {
                        // The application context keeps the singleton from holding on to an
                        // activity; the given context is used only when getApplicationContext
                        // returns null.
                        Context app = context.getApplicationContext();
                        instance = new SyncStore(app != null ? app : context);
                    }
                }
            }
            return instance;
        }
    }

    public synchronized void upsert(RetryEntry entry) {
        // A failure while building the JSON is swallowed, so nothing is written and any earlier
        // value under the key stays.
        try {
            JSONObject json = new JSONObject();
            json.put("value", entry.getValue());
            json.put("timestamp", entry.getTimestamp());
            json.put("retryCount", entry.getRetryCount());
            prefs.edit().putString(entry.getKey(), json.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public synchronized RetryEntry findById(String key) {
        return parse(key, prefs.getString(key, null));
    }

    public synchronized void deleteById(String key) {
        prefs.edit().remove(key).apply();
    }

    public synchronized HashMap<String, RetryEntry> loadAll() {
        HashMap<String, RetryEntry> all = new HashMap<>();
        for (Map.Entry<String, ?> item : prefs.getAll().entrySet()) {
            // String.valueOf turns any non-string value in the file into text. Values that are not
            // JSON with the expected fields make parse return null, and those keys are skipped.
            RetryEntry entry = parse(item.getKey(), String.valueOf(item.getValue()));
            if (entry != null) {
                all.put(item.getKey(), entry);
            }
        }
        return all;
    }

    private static RetryEntry parse(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            RetryEntry entry = new RetryEntry(key, json.getString("value"), json.getLong("timestamp"));
            // optInt gives 0 when retryCount is absent. A missing value or timestamp makes
            // getString or getLong throw, so the entry is treated as not stored.
            entry.setRetryCount(json.optInt("retryCount"));
            return entry;
        } catch (Exception e) {
            return null;
        }
    }
}
