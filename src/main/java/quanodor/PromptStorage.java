/*
 * Static helpers over a private SharedPreferences file that record the rate prompt's history. They
 * track how many times it was shown and when, whether the user rated or sent feedback, and whether
 * the first-check skip has been used. canShowPrompt weighs the stored count and time against
 * limits from PromptSettings; recordShown, markRated and disablePrompt write the state those
 * checks read. Writes use apply, so later reads in the same process see them at once while the
 * disk write happens in the background.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptStorage {
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    private static final String SECONDARY_PREFS = StringDecryptor.decrypt("");

    public static final String KEY_VERSION = StringDecryptor.decrypt("");
    public static final String KEY_USER_ID = StringDecryptor.decrypt("");

    public static final String KEY_FIRST_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_LAST_VERSION = StringDecryptor.decrypt("");
    public static final String KEY_SHOW_COUNT = StringDecryptor.decrypt("");
    public static final String KEY_LAST_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_RATED = StringDecryptor.decrypt("");
    public static final String KEY_PROMPT_ENABLED = StringDecryptor.decrypt("");
    public static final String KEY_INSTALL_ID = StringDecryptor.decrypt("");
    public static final String KEY_PREF_10 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_11 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_12 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_13 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_14 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_15 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_16 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_17 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_18 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_19 = StringDecryptor.decrypt("");
    public static final String KEY_PREF_20 = StringDecryptor.decrypt("");

    /**
     * Writes into any named preferences file; putLongPref points it at the prompt's own file.
     */
    public static void putLongInPrefs(Context context, String preferences, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    public static void putLongPref(Context context, String key, long value) {
        putLongInPrefs(context, PREFS_NAME, key, value);
    }

    public static boolean canShowPrompt(Context context, int maxCount, long intervalMinutes) {
        int showCount = getPrefInt(context, KEY_SHOW_COUNT, 0);
        // The count cap comes first: with maxCount 3, three recorded shows refuse further prompts,
        // and maxCount 0 refuses from the start.
        if (showCount >= maxCount) {
            return false;
        }
        //get latest time

        long lastShownTime = getPrefLong(context, KEY_LAST_SHOWN, 0);
        // Converted in long arithmetic: 10080 minutes gives 604800000 ms. The absolute difference
        // means a clock set back before the last show must still be a full interval away.
        long intervalMis = intervalMinutes * 60 * 1000;
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= intervalMis;
    }

    public static boolean hasShownBefore(Context context) {
        // True once any nonzero time is stored under KEY_FIRST_SHOWN; a missing key reads as 0.
        long firstShownTime = getPrefLong(context, KEY_FIRST_SHOWN, 0);
        return firstShownTime != 0;
    }

    public static void recordShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Increments the count and stamps the current time in one edit, the two values
        // canShowPrompt reads back.
        int count = prefs.getInt(KEY_SHOW_COUNT, 0);
        long currentSystemTime = System.currentTimeMillis();
        prefs.edit()
                .putInt(KEY_SHOW_COUNT, count + 1)
                .putLong(KEY_LAST_SHOWN, currentSystemTime)
                .apply();
    }

    public static void markRated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A one-way flag; no method in this class sets it back to false.
        prefs.edit()
                .putBoolean(KEY_RATED,true)
                .apply();
    }

    public static boolean isRated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_RATED, false);
    }

    public static void disablePrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // isPromptEnabled defaults to true, so a fresh install reads true until this runs.
        prefs.edit()
                .putBoolean(KEY_PROMPT_ENABLED, false)
                .apply();
    }

    public static boolean isPromptEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_PROMPT_ENABLED, true);
    }

    /**
     * Reads from the prompt's own preferences file, returning defValue when the key is absent.
     */
    public static int getPrefInt(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static void putPrefInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

}
