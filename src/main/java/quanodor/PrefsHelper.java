/*
 * Thin wrappers over SharedPreferences. The flag methods use the app's default preferences file,
 * and the others read or write one key in a named file opened in private mode. Each write goes
 * through apply, which updates memory at once and writes to disk in the background, so a read
 * right after a put in the same process already sees the new value.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putFlag(Context context, String key, boolean flag) {
        getPrefs(context).edit().putBoolean(key, flag).apply();
    }

    /**
     * Returns default_ when the key is absent.
     */
    public static boolean getFlag(Context context, String key, boolean default_) {
        return getPrefs(context).getBoolean(key, default_);
    }

    /** an int of a named preferences file */
    public static int getInt5(Context context, String name, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException, rather than
        // returning defaultValue.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** a long and a boolean of a named preferences file (the ad timers and the privacy consent) */
    public static long getLong6(Context context, String name, String key, long defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean4(Context context, String name, String key, boolean defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
