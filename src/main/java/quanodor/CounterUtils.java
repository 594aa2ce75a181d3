/*
 * Keeps one persistent tally per step number in app-private shared preferences.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts how often each numbered step happened. */
public final class CounterUtils {
    private static final String PREFS = "step_counters";

    private CounterUtils() {
    }

    public static void incrementCounter(Context context, int step) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = String.valueOf(step);
        // The key is the step number as decimal text. A missing count starts at 0, and apply
        // writes in the background.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
