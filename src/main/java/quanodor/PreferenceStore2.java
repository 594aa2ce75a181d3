/*
 * Gives subclasses a stored Context and string reads and writes on the app's default shared
 * preferences. Keys from getPackageKey begin with the package name, so all subclasses share one
 * file and are kept apart only by key.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore2 {
    private Context context;

    public PreferenceStore2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageKey() {
        String packageName = getContext().getPackageName() + StringDecryptor.decrypt("");
        return packageName;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * commit writes synchronously and its result is ignored, so true only means the preferences
     * were available.
     */
    public boolean putString(String key, String string) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, string);
            editor.commit();
            return true;
        }
        return false;
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        }
        return defaultValue;
    }
}
