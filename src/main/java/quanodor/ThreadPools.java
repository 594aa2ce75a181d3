/*
 * Creates the background pool and the main-thread executor used by TaskExecutors. Pool sizes come
 * from the CPU count read once at class load. The main-thread executor is a single shared
 * instance.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For 4 processors, the core size is 5 and the maximum is 9.
     */
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    public static ExecutorService newBackgroundExecutor() {
        // ThreadPoolExecutor adds threads beyond the core size only when the queue refuses a task.
        // This LinkedBlockingQueue has no bound, so at most CORE_POOL_SIZE threads run and further
        // tasks wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Core threads also stop after 1 second idle, so an unused pool ends up with no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    private static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            // Work is posted to the main looper's queue and runs later, even when execute is
            // called from the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
