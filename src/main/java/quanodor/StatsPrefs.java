package quanodor;

import android.content.SharedPreferences;

/** Switches and counters of the analytics SDK: per content type, the app-updated flag and the last version seen. */
public final class StatsPrefs {
    private static final String ENABLED_FLAG = "enabled_flag";
    private static final String INT_COUNTER = "int_counter";
    private static final String ENABLED_COUNTER = "enabled_counter";
    private static final String TYPE_PREFIX = "type_";
    private static final String COUNTER_PREFIX = "count_";

    private StatsPrefs() {
    }

    public static void setEnabledFlag(boolean enabled) {
        PrefsHelper3.prefs().edit().putBoolean(ENABLED_FLAG, enabled).apply();
    }

    public static boolean isEnabledFlag() {
        return PrefsHelper3.prefs().getBoolean(ENABLED_FLAG, false);
    }

    public static int getIntCounter() {
        return PrefsHelper3.getInt4(INT_COUNTER, 0);
    }

    public static void setIntCounter(int value) {
        PrefsHelper3.putInt(INT_COUNTER, value);
    }

    public static void setEnabledCounter(long time) {
        PrefsHelper3.prefs().edit().putLong(ENABLED_COUNTER, time).apply();
    }

    /** Forgets every counter. */
    public static void clearCounters() {
        SharedPreferences prefs = PrefsHelper3.prefs();
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(COUNTER_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Whether reports of a content type were switched on (off unless set). */
    public static boolean isFlagSet(String contentType) {
        return PrefsHelper3.prefs().getBoolean(TYPE_PREFIX + contentType, false);
    }

    /** Whether reports of a content type are on (on unless switched off). */
    public static boolean isFlagSetDefaultTrue(String contentType) {
        return PrefsHelper3.prefs().getBoolean(TYPE_PREFIX + contentType, true);
    }
}
