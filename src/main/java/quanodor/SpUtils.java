/*
 * Keeps three values in one private file: an attempt count and the time of the last attempt, both
 * written through an editor the caller owns, and a tag set that is saved at once.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** The preferences in which AdManager keeps its start attempts and module tags. */
public final class SpUtils {
    private static final String FILE = "ad_modules";
    private static final String KEY_ATTEMPTS = "attempts";
    private static final String KEY_LAST = "last_attempt";
    private static final String KEY_TAGS = "tags";

    private SpUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * putInt and putLong only stage values on the caller's editor. Nothing is saved until the
     * caller applies or commits that editor, so the count and the time can go out in one write.
     */
    public static void putInt(SharedPreferences.Editor editor, int attempts) {
        editor.putInt(KEY_ATTEMPTS, attempts);
    }

    public static void putLong(SharedPreferences.Editor editor, long time) {
        editor.putLong(KEY_LAST, time);
    }

    /**
     * A missing count or time reads as 0.
     */
    public static int getInt2(Context context) {
        return getPrefs(context).getInt(KEY_ATTEMPTS, 0);
    }

    public static long getLong2(Context context) {
        return getPrefs(context).getLong(KEY_LAST, 0L);
    }

    /**
     * The stored set replaces any earlier tag set in one apply().
     */
    public static void putStringSet2(Context context, Set<String> tags) {
        getPrefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }
}
