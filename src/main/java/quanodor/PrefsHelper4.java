/*
 * Wraps one SharedPreferences file, opened through CachedSharedPreferences under a name from
 * StringDecryptor, with typed readers and writers. getStringFrom and containsKey instead open any
 * named file through Context in private mode. Every write uses commit, so the call blocks until
 * the change is stored, and the returned success flag is discarded. Missing keys read as 0, false
 * or null; only getLongPref lets the caller choose the default.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class PrefsHelper4 {

    private PrefsHelper4() {
    }

    public static final PrefsHelper4 INSTANCE = new PrefsHelper4();

    public static final void putLongPref(Context context, String key, long value) {
        // Each single-value setter opens its own editor and commits one key at a time.
        CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).edit().putLong(key, value).commit();
    }

    public static final void putIntPref(Context context, String key, int value) {
        CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).edit().putInt(key, value).commit();
    }

    public static final void putBoolPref(Context context, String key, boolean value) {
        CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).edit().putBoolean(key, value).commit();
    }

    public static final boolean getBoolPref(Context context, String key) {
        return CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).getBoolean(key, false);
    }

    public static final void putBundle(Context context, Bundle bundle) {
        SharedPreferences prefs = CachedSharedPreferences.open(context, StringDecryptor.decrypt(""));
        SharedPreferences.Editor editor = prefs.edit();
        // Only Integer, Long, String and Boolean values are copied; other types, including null
        // values, are skipped without error. All copied keys are stored together by the single
        // commit that follows.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            }
        }
        editor.commit();
    }

    /**
     * Unlike the other getters, the fallback for a missing key is supplied by the caller.
     */
    public static final long getLongPref(Context context, String key, long defaultValue) {
        return CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).getLong(key, defaultValue);
    }

    public static final int getIntPref(Context context, String key) {
        return CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).getInt(key, 0);
    }

    public static final String getStringPref(Context context, String key) {
        return CachedSharedPreferences.open(context, StringDecryptor.decrypt("")).getString(key, null);
    }

    public static final String getStringFrom(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * A missing key reads as 0, so key1 holding 600000 with key2 absent returns 0. Both keys must
     * be stored for a positive result, and a negative stored value always wins.
     */
    public static final long getMinLong(Context context, String key1, String key2) {
        SharedPreferences prefs = CachedSharedPreferences.open(context, StringDecryptor.decrypt(""));
        long v1 = prefs.getLong(key1, 0L);
        long v2 = prefs.getLong(key2, 0L);
        long result = Math.min(v1, v2);
        return result;
    }

    public static final boolean containsKey(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).contains(key);
    }
}
