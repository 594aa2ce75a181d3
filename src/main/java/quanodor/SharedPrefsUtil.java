/*
 * Each call resolves the named file through SharedPreferencesManager, which caches one instance
 * per name, and then either reads one key with the caller's default or writes one key. Writes use
 * apply(), so the value is in memory at once and a read right after a put sees it, while the disk
 * write happens in the background.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes one value of a named preferences file: (file, context, key, value). */
public final class SharedPrefsUtil {
    private SharedPrefsUtil() {
    }

    /**
     * Prefers the application context so the cached file is not tied to a short-lived component,
     * and falls back to the given context when getApplicationContext() returns null. Files are
     * always opened in private mode.
     */
    private static SharedPreferences prefs(String name, Context context) {
        Context appContext = context.getApplicationContext();
        return SharedPreferencesManager.getSharedPreferences(appContext != null ? appContext : context, name, Context.MODE_PRIVATE);
    }

    /**
     * Answers defaultValue when the key is missing. Through the manager's wrapper, it also answers
     * defaultValue when the stored value has another type, as with every two-argument typed read
     * here.
     */
    public static boolean getBoolean2(String name, Context context, String key, boolean defaultValue) {
        return prefs(name, context).getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String name, Context context, String key, boolean value) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }

    public static int getInt3(String name, Context context, String key, int defaultValue) {
        return prefs(name, context).getInt(key, defaultValue);
    }

    public static void putInt2(String name, Context context, String key, int value) {
        prefs(name, context).edit().putInt(key, value).apply();
    }

    public static long getLong3(String name, Context context, String key, long defaultValue) {
        return prefs(name, context).getLong(key, defaultValue);
    }

    public static void putLong2(String name, Context context, String key, long value) {
        prefs(name, context).edit().putLong(key, value).apply();
    }

    public static String getString2(String name, Context context, String key, String defaultValue) {
        return prefs(name, context).getString(key, defaultValue);
    }

    public static void putString2(String name, Context context, String key, String value) {
        prefs(name, context).edit().putString(key, value).apply();
    }

    /**
     * The removal is applied asynchronously, like the puts.
     */
    public static void remove3(String name, Context context, String key) {
        prefs(name, context).edit().remove(key).apply();
    }
}
