/*
 * Keeps one long value per key in a private preferences file, reached through the single shared
 * Store instance.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/** Times kept by key, e.g. when a cached list was last loaded. */
public final class SpTimeUtil {
    public static final Store store = new Store();

    private SpTimeUtil() {
    }

    public static final class Store {
        private static final String PREFS = "cache_times";

        private Store() {
        }

        /**
         * Opens the file straight from the app context on each call instead of going through
         * SharedPreferencesManager. Context.getSharedPreferences returns the same instance for the
         * same name.
         */
        private SharedPreferences prefs() {
            Context context = ContextInitializer.getAppContext();
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public void putTime(String key, long time) {
            prefs().edit().putLong(key, time).apply();
        }

        public long getTime(String key) {
            // A key that was never written reads as 0.
            return prefs().getLong(key, 0L);
        }
    }
}
