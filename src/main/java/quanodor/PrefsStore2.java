/*
 * Static wrapper over one private SharedPreferences file named by PREFS_NAME. Every write calls
 * commit, which finishes on disk before returning and blocks the calling thread. The public key
 * constants are not read in this class.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore2 {

    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String TOKEN_KEY = StringDecryptor.decrypt("");
    public static final String SKU_KEY = StringDecryptor.decrypt("");
    public static final String TIMESTAMP_KEY = StringDecryptor.decrypt("");
    public static final String SUBSCRIPTION_KEY = StringDecryptor.decrypt("");

    private static SharedPreferences getPrefs(Context c, String name) {
        // MODE_PRIVATE limits the file to this app.
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(Context c, String key, String val) {
        SharedPreferences.Editor edit = getPrefs(c, PREFS_NAME).edit();
        edit.putString(key, val);
        // The boolean returned by commit is ignored, so a failed write goes unnoticed.
        edit.commit();
    }


    public static void remove(Context c, String key) {
        SharedPreferences.Editor edit = getPrefs(c, PREFS_NAME).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Returns defVal when the key is absent. BillingManager2 passes null.
     */
    public static String getString(Context c, String key, String defVal) {
        return getPrefs(c, PREFS_NAME).getString(key, defVal);
    }

    public static void putLong(Context c, String key, long val) {
        SharedPreferences.Editor edit = getPrefs(c, PREFS_NAME).edit();
        edit.putLong(key, val);
        edit.commit();
    }
}
