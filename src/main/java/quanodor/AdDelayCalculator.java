/*
 * Preloads ad pools on a throttle and reports how long the preloading needs. Two ad kinds, each
 * gated by a remote-config flag, keep their own last-run time in one preferences file. A kind runs
 * only once its configured interval has passed since that time, and then it runs two preloads from
 * two configs. The caller gets the largest delay that any of the up to four preloads returned.
 */
package quanodor;

import android.content.Context;
import android.os.SystemClock;

public class AdDelayCalculator {
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String PREF_NAME = StringDecryptor.decrypt("");
    public static final String KEY_LAST_FIRST = StringDecryptor.decrypt("");
    public static final String KEY_LAST_SECOND = StringDecryptor.decrypt("");

    public long calculateDelay(Context ctx) {
        RemoteConfigPrefs prefs = RemoteConfigPrefs.getInstance(ctx);
        boolean adIEnabled = prefs.isFlagE();
        boolean adJEnabled = prefs.isFlagD();
        long delay1 = 0L;
        long delay2 = 0L;
        long delay3 = 0L;
        long delay4 = 0L;

        if (adIEnabled) {
            long intervalD = prefs.getIntervalL();
            long now = SystemClock.elapsedRealtime();
            // Times are SystemClock.elapsedRealtime milliseconds. A missing key reads as 0, so the
            // first check passes once uptime reaches the interval.
            if (now >= PrefsHelper.getLong6(ctx, PREF_NAME, KEY_LAST_FIRST, 0L) + intervalD) {
                // The time is stored before preloading, so a preload that throws or returns 0
                // still restarts the interval.
                PrefsHelper.putLong(ctx, PREF_NAME, KEY_LAST_FIRST, now);
                delay1 = new InterstitialAdStrategy().preloadAll(ctx, prefs.getConfigF(), StringDecryptor.decrypt(""));
                delay2 = new InterstitialAdStrategy().preloadAll(ctx, prefs.getConfigG(), StringDecryptor.decrypt(""));
            }
        }

        if (adJEnabled) {
            long intervalE = prefs.getIntervalM();
            long now = SystemClock.elapsedRealtime();
            if (now >= PrefsHelper.getLong6(ctx, PREF_NAME, KEY_LAST_SECOND, 0L) + intervalE) {
                PrefsHelper.putLong(ctx, PREF_NAME, KEY_LAST_SECOND, now);
                delay3 = new RewardedAdStrategy().preloadAll(ctx, prefs.getConfigH(), StringDecryptor.decrypt(""));
                delay4 = new RewardedAdStrategy().preloadAll(ctx, prefs.getConfigI(), StringDecryptor.decrypt(""));
            }
        }

        // Example: delays 0, 300, 1200 and 0 give 1200. A kind that is disabled or still inside
        // its interval adds 0.
        return Math.max(Math.max(delay1, delay2), Math.max(delay3, delay4));
    }
}
