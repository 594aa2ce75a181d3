/*
 * Reads and writes long values in one private SharedPreferences file named PREFS_NAME. putLong
 * uses apply, so the disk write happens asynchronously while in-memory reads see the new value at
 * once.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

class Prefs {
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String PREFS_NAME_ALT = StringDecryptor.decrypt("");

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong9(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }
}
