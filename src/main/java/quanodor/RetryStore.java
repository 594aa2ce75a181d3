/*
 * Process-wide holder of the in-memory retry entries, keyed by url, and of a HandlerThread that
 * runs delayed retries. Companion.get creates the single instance from the application context
 * under a lock. schedule starts the thread on first use and posts runnables with a delay.
 * PrefetchManager, PrefetchTask, RetryEntry and RetryScheduler all share the map.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class RetryStore {
    /**
     * Read and changed from executor threads running PrefetchTask, from RetryScheduler's thread
     * and from this store's own thread.
     */
    private ConcurrentHashMap<String, RetryEntry> entries;

    private Handler handler;

    private HandlerThread thread;

    private Context context;

    public final ConcurrentHashMap<String, RetryEntry> getEntries() {
        return this.entries;
    }

    private static RetryStore instance;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final RetryStore get(Context context) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            // Checked again inside the lock, so concurrent first callers create only one store.
            if (RetryStore.getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(RetryStore.class)) {
                    if (RetryStore.getInstance() == null) {
                        Context appContext = context.getApplicationContext();
                        Intrinsics.checkExpressionValueIsNotNull(appContext, StringDecryptor.decrypt(""));
                        RetryStore.setInstance(new RetryStore(appContext, null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            RetryStore instance = RetryStore.getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }

        public Companion(Object marker) {
            this();
        }
    }

    private RetryStore(Context context) {
        this.context = context;

        this.entries = new ConcurrentHashMap<>();
        // Created but not started; schedule starts it on first use.
        this.thread = new HandlerThread(StringDecryptor.decrypt(""));
    }

    public final void schedule(Runnable runnable, long j) {
        Intrinsics.checkParameterIsNotNull(runnable, StringDecryptor.decrypt(""));
        // The thread and handler are created together on the first schedule call.
        if (this.handler == null) {
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper()) {};
        }
        Handler handler = this.handler;
        if (handler != null) {
            // The runnable runs on this store's thread after j milliseconds, for example
            // RetryEntry's re-enqueue after 10000.
            handler.postDelayed(runnable, j);
        }
    }

    public RetryStore(Context context, Object marker) {
        this(context);
    }
    
    public static final void setInstance(RetryStore retryStore) {
        instance = retryStore;
    }

    public static final RetryStore getInstance() {
        return instance;
    }
}
