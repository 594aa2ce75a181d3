/*
 * Singleton holding three executors: a shared background thread pool, an inline executor that runs
 * work on the calling thread, and one that posts work to the Android main thread. Tasks picks
 * between the first two.
 */
package quanodor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    /**
     * One pool is created when this class initializes, and every callInBackground shares it.
     */
    private final ExecutorService backgroundExecutor = ThreadPools.newBackgroundExecutor();
    private final Executor immediateExecutor = new ImmediateExecutor();
    private final Executor mainThreadExecutor = ThreadPools.getMainThreadExecutor();

    private TaskExecutors() {
    }

    public static Executor getImmediateExecutor() {
        return INSTANCE.immediateExecutor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    /**
     * Package-private, so only code in this package can submit work to the pool directly.
     */
    static ExecutorService getBackgroundExecutor() {
        return INSTANCE.backgroundExecutor;
    }

    /**
     * Runs each runnable on the caller's thread before execute returns, so any exception reaches
     * the caller directly.
     */
    static final class ImmediateExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
