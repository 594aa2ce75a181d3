/*
 * Stores per-key timestamps in one private SharedPreferences file, and pairs value writes to
 * CacheStore with a timestamp. storeValue writes the value, then records the current time under
 * the same key, so getTimestamp can later show when that key was last stored.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsTimeStore {

    private static final String PREFS_NAME = StringDecryptor.decrypt("");

    public static final PrefsTimeStore INSTANCE = new PrefsTimeStore();

    private PrefsTimeStore() {
    }

    private final SharedPreferences getPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, StringDecryptor.decrypt(""));
        return sharedPreferences;
    }

    public final long getTimestamp(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Returns -1 when the key has never been saved, which callers can treat as "never stored".
        return getPreferences(context).getLong(str, -1L);
    }

    public final void saveTimestamp(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        // apply() writes to memory at once and to disk in the background. A read right after this
        // call sees the new time.
        getPreferences(context).edit().putLong(str, System.currentTimeMillis()).apply();
    }

    public final void storeValue(Context context, String str, String str2) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str2, StringDecryptor.decrypt(""));
        // A null key stores nothing and records no timestamp.
        if (str != null) {
            CacheStore cacheStore = CacheStore.getInstance(context);
            cacheStore.put(str, str2);
            PrefsTimeStore prefsTimeStore = INSTANCE;
            prefsTimeStore.saveTimestamp(context, str);
        }
    }
}
