/*
 * Runs tasks on one process-wide thread pool that is built on first use. getInstance creates the
 * single instance with double-checked locking on the volatile field. submit and runInBackground
 * both hand work to that pool and return its Future, or null when the pool refuses the task.
 */
package quanodor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {

    private  ThreadPoolExecutor executor = null;
    private BlockingQueue<Runnable> queue = null;
    private static volatile BackgroundExecutor INSTANCE;

    private BackgroundExecutor() {
        queue = new LinkedBlockingQueue<>(8);
        // The pool keeps 5 core threads and grows toward 16 only once the queue of 8 is full;
        // extra threads end after 30 idle seconds. With 16 threads busy and 8 tasks queued, the
        // next task is rejected.
        executor = new ThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, queue,
                new NamedThreadFactory2(StringDecryptor.decrypt(""), 10));
    }

    public static BackgroundExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (BackgroundExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BackgroundExecutor();
                }
            }
        }
        return INSTANCE;
    }

    public Future<?> submit(Runnable runnable) {
        try {
            return executor.submit(runnable);
        } catch (RejectedExecutionException e) {
            // A rejected task gives null instead of an exception, so callers must check the result
            // before using it.
            return null;
        }
    }

    /** Runs a task on the pool (the ad manager's name for {@link #submit}); its result and failure are dropped. */
    public static Future<?> runInBackground(final Callable<?> task) {
        return getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
