/*
 * Static access to a preferences file kept for analytics, opened through AppUtils' context on each
 * call so callers need no Context. Writes and removals apply in the background.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** The analytics SDK's own preferences, reached without a context. */
public final class PrefsHelper3 {
    private static final String NAME = "analytics_prefs";

    private PrefsHelper3() {
    }

    /**
     * Package-private so other classes in the package can reach the same file directly.
     */
    static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt4(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong5(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    /**
     * The returned set is the one SharedPreferences holds and is not to be changed by callers.
     */
    public static Set<String> getStringSet3(String key, Set<String> defaultValue) {
        return prefs().getStringSet(key, defaultValue);
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
