/*
 * Stores and reads single int values in a named, private SharedPreferences file, which getPrefs
 * fetches through SharedPreferencesManager; each call looks the file up again and keeps no state
 * of its own.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class IntPrefs {

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        // The application context is tried first; the given context is used only when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        return SharedPreferencesManager.getSharedPreferences(appContext, prefsName, Context.MODE_PRIVATE);
    }

    public static void saveInt(String prefsName, Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
        editor.putInt(key, value);
        // apply writes in the background and reports no result, so a failed disk write is not seen
        // here.
        editor.apply();
    }

    public static int loadInt(String prefsName, Context context, String key, int defaultVal) {
        // Returns defaultVal when the key is absent.
        return getPrefs(context, prefsName).getInt(key, defaultVal);
    }
}
