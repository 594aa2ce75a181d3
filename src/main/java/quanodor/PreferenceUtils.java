/*
 * Static accessors for the app's default preferences file, named after the package with a
 * _preferences suffix. The no-argument prefs() reaches it through CameraApp's application context,
 * so the get and put methods need no Context, while getEditor takes one. Every put applies in the
 * background.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsaren.quanodor.free.CameraApp;

/** The app's default preferences, read and written by key. */
public final class PreferenceUtils {
    public static SharedPreferences.Editor getEditor(Context context) {
        return prefs(context).edit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Every get and put goes through here, so CameraApp's context must be set before their first
     * use.
     */
    private static SharedPreferences prefs() {
        return prefs(CameraApp.getAppContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background; the new value is visible to reads at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
