/*
 * Keeps per-key integer counters in preferences and updates them on one background thread. Both
 * methods queue work on a single-thread executor, so tasks run one at a time in the order they
 * were submitted. incrementCount keys by the ad's params.extraInfo. resetCount passes the current
 * value to EventLogger6.logNumberEvent before writing zero.
 */
package quanodor;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheExecutor {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CacheExecutor instance;
    private ExecutorService executor;

    private CacheExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static CacheExecutor getInstance() {
        if (instance == null) {
            synchronized (CacheExecutor.class) {
                if (instance == null) {
                    instance = new CacheExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * model.params is read when the task runs, not at call time. The read-then-write is not atomic
     * by itself; it relies on the single worker thread so increments queued here do not
     * interleave.
     */
    public void incrementCount(final AdModel model) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext2.getContext();
                String extraInfo = model.params.extraInfo;
                int original = PrefsHelper.getInt5(
                        context,
                        extraInfo,
                        StringDecryptor.decrypt(""), 0);
                PrefsHelper.putInt(
                        context,
                        extraInfo,
                        StringDecryptor.decrypt(""), original + 1);
            }
        });
    }

    // reports the stored count for the key, then resets it to zero
    public void resetCount(final String key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext2.getContext();
                int value = PrefsHelper.getInt5(context, key, StringDecryptor.decrypt(""), 0);
                EventLogger6.logNumberEvent(key, value);
                PrefsHelper.putInt(context, key, StringDecryptor.decrypt(""), 0);
            }
        });
    }
}
