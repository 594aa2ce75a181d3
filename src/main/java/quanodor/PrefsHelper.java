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

    public static boolean getFlag(Context context, String key, boolean default_) {
        return getPrefs(context).getBoolean(key, default_);
    }
}
