/*
 * Base for tasks that run with a Context and record their last run time as a long preference under
 * a key each subclass supplies.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public abstract class BaseCacheTask {
    public static final Companion Companion = new Companion((byte) 0);
    private String cacheKey;
    public boolean started;
    public final Context context;

    protected abstract void onExecute(TaskResult taskResult);

    public abstract boolean isReady();

    public static final class TaskResult {
        public final TaskParams2 config;

        public TaskResult(TaskParams2 config) {
            this.config = config;
        }
    }

    public abstract long getInterval();

    public String getCacheKey() {
        return cacheKey;
    }

    public abstract String getKey();

    public void clearTimestamp() {
        PrefsHelper4.putLongPref(this.context, getKey(), 0L);
    }

    public BaseCacheTask(Context context) {
        this.context = context;
    }

    /**
     * started is set before onExecute, so the flag is already true even if onExecute throws.
     */
    public final void execute(TaskResult taskResult) {
        this.started = true;
        onExecute(taskResult);
    }

    /**
     * A null or empty key skips the write, while clearTimestamp has no such check and always
     * stores 0.
     */
    public final void updateTimestamp() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsHelper4.putLongPref(this.context, key, System.currentTimeMillis());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
