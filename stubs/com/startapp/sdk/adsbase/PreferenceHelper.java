// Stand-in for a StartApp SDK internal: the SDK's shared preferences (one private file).
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every call opens the same private preferences file. A null Boolean or Long becomes false or 0,
 * and writes use apply, which saves in the background.
 */
public class PreferenceHelper {
    private static final String FILE = "com.startapp.sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue != null && defaultValue);
    }

    public static long getLong(Context context, String key, Long defaultValue) {
        return prefs(context).getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value != null && value).apply();
    }

    public static void putLong(Context context, String key, Long value) {
        prefs(context).edit().putLong(key, value == null ? 0L : value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
