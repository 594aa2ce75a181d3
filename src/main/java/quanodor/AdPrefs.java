/*
 * Keeps ad display bookkeeping in one private SharedPreferences file. It stores a single timestamp
 * from the last saveLastShownTime call, and one counter per index under the key prefix plus index.
 * FeedAdInserter reads these counters to drop ads that have reached their limit.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {

    private static final String sharedPrefsKey = StringDecryptor.decrypt("");
    private static final String prefsFile = StringDecryptor.decrypt("");
    public static String countKeyPrefix = StringDecryptor.decrypt("");
    public static String lastShownTimeKey = StringDecryptor.decrypt("");

    public static void saveLastShownTime(Context ctx) {
        ctx.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                .edit()
                .putLong(lastShownTimeKey, System.currentTimeMillis())
                .apply();
    }

    public static long getLastShownTime(Context ctx) {
        return ctx.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                .getLong(lastShownTimeKey, 0L);
    }

    /**
     * A missing key reads as 0, so the first call for an index stores 1. For index 3 the key is
     * the prefix followed by "3". The write uses apply(), which updates memory at once and saves
     * to disk in the background.
     */
    public static void incrementCount(Context ctx, int index) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        String key = countKeyPrefix + index;
        int present = prefs.getInt(key, 0);
        int updated = present + 1;
        prefs.edit().putInt(key, updated).apply();
    }

    public static int getCount(Context ctx, int index) {
        return ctx.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                .getInt(countKeyPrefix + index, 0);
    }
}
