/*
 * One url awaiting retry. key is the url, value the host passed on to enqueue, and timestamp comes
 * from the ttl argument of handleResult. Equality and hashing use only key, so maps treat two
 * entries for the same url as the same. scheduleRetry advances retryCount, picks a delay and posts
 * a re-enqueue on RetryStore's thread, or drops the entry from both stores once the count passes
 * 3.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class RetryEntry {
    private String key;

    private String value;

    private long timestamp;

    private int retryCount;

    public RetryEntry(String key, String value, long timestamp) {
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    /**
     * Uses key only, matching equals; the constructor rejects a null key.
     */
    public int hashCode() {
        return this.key.hashCode();
    }

    public boolean equals(Object obj) {
        try {
            if (obj instanceof RetryEntry) {
                RetryEntry retryEntry = (RetryEntry) obj;
                String str = retryEntry.key;
                if (str == null) {
                    str = "";
                }
                return this.key.equals(str);
            }
            return super.equals(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    public final void scheduleRetry() {
        RetryStore companion;
        // Incremented before the delay is chosen: a count going 0→1 gives 10000 ms, 1→2 gives
        // 60000 ms and 2→3 gives 300000 ms.
        this.retryCount++;
        final Counter.LongRef longRef = new Counter.LongRef();
        longRef.element = 10000L;
        int i = this.retryCount;
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    longRef.element = 300000L;
                }
            } else {
                longRef.element = 60000L;
            }
        } else {
            longRef.element = 10000L;
        }
        // Without an application context nothing is scheduled or removed, but retryCount has
        // already been incremented.
        Context appContext = AppContext2.getContext();
        if (appContext != null) {
            if (this.retryCount <= 3) {
                RetryStore.Companion companion2 = RetryStore.Companion;
                final Context context = appContext;
                companion = companion2.get(context);
                final Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        PrefetchManager prefetchManager = PrefetchManager.INSTANCE;
                        // The delay is also passed as ttl, so the retried url is requested with it
                        // appended, for example 60000 on the second retry; enqueue keeps the same
                        // host and therefore the same executor.
                        prefetchManager.enqueue(RetryEntry.this.getKey(), context, null, RetryEntry.this.getValue(), longRef.element);
                    }
                };
                companion.schedule(runnable, longRef.element);
                return;
            }
            // Reached at count 4 or more: the entry leaves memory and persistence, and no further
            // retry is posted.
            RetryStore.Companion.get(appContext).getEntries().remove(this.key);
            SyncStore.Companion.getInstance(appContext).deleteById(this.key);
        }
    }
}
