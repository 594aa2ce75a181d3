/*
 * Keeps timestamps and per-day counters in one private SharedPreferences file. Timestamps are
 * longs under caller-given keys or the fixed first and second keys. Counters are strings joining
 * the last update time and a count with a separator; incrementCount writes them and getCountToday
 * reads them back. Both treat a stored time on another calendar day, checked with
 * DateUtils.isSameDay, as a count of zero. rotateTime bumps a counter and records the current time
 * under a second key.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefTimestamps {
    private static final String unusedKeyPrefix =  StringDecryptor.decrypt("");
    private static final String  prefName =  StringDecryptor.decrypt("");

    public static String keyA =  StringDecryptor.decrypt("");
    public static String keyB =  StringDecryptor.decrypt("");
    public static String keyD =  StringDecryptor.decrypt("");
    public static String keyC =  StringDecryptor.decrypt("");

    // the names the ad caches and services give these keys: request time, daily show count, last show time
    public static final String keyRequestTime = keyA, keyShowCount = keyB, keyShowTime = keyC, KEY_LAST_SHOWN = keyD;

    public static String firstTimeKey =  StringDecryptor.decrypt("");
    public static String secondTimeKey =  StringDecryptor.decrypt("");


    public static long getLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns the given value when key was never stored.
        return prefs.getLong(key, value);

    }

    public static long getLong4(Context context, String key, long value) {
        return getLong(context, key, value);
    }

    public static void saveCurrentTime(Context context, String key) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, now).apply();
    }


    public static void saveFirstTime(Context context) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(firstTimeKey, now).apply();
    }

    public static long getFirstTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // 0 means saveFirstTime has never run.
        return prefs.getLong(firstTimeKey,0);

    }

    public static void saveSecondTime(Context context) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(secondTimeKey, now).apply();
    }

    public static long getSecondTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // 0 means saveSecondTime has never run.
        return prefs.getLong(secondTimeKey,0);

    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getString(key, null);

    }

    public static int getCountToday(Context context, String key) {
        String countAndTime = getString(context, key);
        //未设置
        if (TextUtils.isEmpty(countAndTime)) return 0;
        // Expects exactly time, separator, count; any other shape counts as zero.
        String[] array = countAndTime.split(StringDecryptor.decrypt(""));
        if (array.length != 2) return 0;
        // The time is parsed outside the try, so a non-numeric time throws NumberFormatException
        // to the caller.
        boolean isSameDay = DateUtils.isSameDay(Long.parseLong(array[0]), System.currentTimeMillis());
        //过了一天
        if (!isSameDay) return 0;
        //未过一天
        int count = 0;
        try {
            // A non-numeric count reads as 0.
            count = Integer.parseInt(array[1]);
        } catch (NumberFormatException e) {
        }
        return count;

    }

    public static void rotateTime(Context context, String key, String lastKey) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The count and the last time go under different keys, and the count is bumped before the
        // time is written.
        incrementCount(context, key); //添加统计
        prefs.edit().putLong(lastKey, now).apply();
    }

    public static void incrementCount(Context context, String key) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        //统计累加
        String value = prefs.getString(key, null);
        int recordCount = 0;
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split(StringDecryptor.decrypt(""));
            // An unparsable time stays 0, which is not today, so the count restarts at 1.
            long time = 0;
            if (array.length == 2) {
                try {
                    time = Long.parseLong(array[0]);
                } catch (NumberFormatException e) {
                }
                if (DateUtils.isSameDay(now, time)) {
                    // Unlike getCountToday, a non-numeric count here throws to the caller.
                    recordCount = Integer.parseInt(array[1]);
                }

            }
        }
        // Always rewrites the time with now; e.g. yesterday with count 5 becomes now with 1, and
        // today with 5 becomes now with 6.
        prefs.edit().putString(key, now + StringDecryptor.decrypt("") + (recordCount + 1)).apply();
    }
}
