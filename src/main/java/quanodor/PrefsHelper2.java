/*
 * Reads and writes small settings in shared-preferences files named by fixed strings: a counter,
 * generic int, long and string accessors, two marker timestamps, the retention cutoff used by
 * CacheCleaner.pruneExpired, an enabled flag, and a current and previous name-and-code pair. The
 * counter, generic setters and updateIfChanged use apply, which returns before the disk write,
 * while the markers and setEnabled use commit, which writes before returning.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsHelper2 {
    public static void incrementCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        // A missing counter reads as 0, so the first call stores 1.
        int counter = prefs.getInt(StringDecryptor.decrypt(""), 0) + 1;
        prefs.edit().putInt(StringDecryptor.decrypt(""), counter).apply();
    }

    public static void resetCounter(Context context) {
        context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit().remove(StringDecryptor.decrypt("")).apply();
    }

    public static int getCounter(Context context) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getInt(StringDecryptor.decrypt(""), 0);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getLong(key, defaultValue);
    }

    public static void putMarkerA(Context context, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit();
        edit.putLong(StringDecryptor.decrypt(""), value);
        edit.commit();
    }

    public static void putMarkerB(Context context, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit();
        edit.putLong(StringDecryptor.decrypt(""), value);
        edit.commit();
    }

    /**
     * Returns 0 when unset, which pruneExpired treats as pruning disabled.
     */
    public static long getRetention(Context context) {
        return getLong(context, StringDecryptor.decrypt(""), 0L);
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getBoolean(StringDecryptor.decrypt(""), false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(StringDecryptor.decrypt(""), 0).edit().putBoolean(StringDecryptor.decrypt(""), enabled).commit();
    }

    /**
     * Returns true when a name is stored for the first time or the new code differs from the
     * stored one, and false only when a name exists and the codes match. Example: stored code 5
     * and new code 6 store 6 as current and move the old name and 5 into the previous slots.
     */
    public static boolean updateIfChanged(Context context, String name, int code) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String currentName = sharedPreferences.getString(StringDecryptor.decrypt(""), null);
        boolean changed = true;
        // An empty stored name counts as a first run even when a code is stored, so no previous
        // values are recorded.
        if (TextUtils.isEmpty(currentName)) {
            edit.putString(StringDecryptor.decrypt(""), name);
            edit.putInt(StringDecryptor.decrypt(""), code);
        } else {
            int currentCode = sharedPreferences.getInt(StringDecryptor.decrypt(""), -1);
            if (code != currentCode) {
                // Keep the previous values alongside the new ones
                edit.putString(StringDecryptor.decrypt(""), name);
                edit.putInt(StringDecryptor.decrypt(""), code);
                edit.putString(StringDecryptor.decrypt(""), currentName);
                edit.putInt(StringDecryptor.decrypt(""), currentCode);
            } else {
                changed = false;
            }
        }
        edit.apply();
        return changed;
    }

    private static final String KEY_VERSION_CHECK_TIME = "version_check_time";

    /** When the crash reporter first saw the current app version. */
    public static void setVersionCheckTime(Context context, long time) {
        putLong(context, KEY_VERSION_CHECK_TIME, time);
    }

    /** Time since the crash reporter first saw the current app version (0 if never). */
    public static long getElapsedMillis(Context context) {
        // A stored time of zero or below means never set, so 0 is returned instead of the time
        // since the epoch; the difference can be negative if the clock moved back after the time
        // was stored.
        long since = getLong(context, KEY_VERSION_CHECK_TIME, 0L);
        return since <= 0L ? 0L : System.currentTimeMillis() - since;
    }
}
