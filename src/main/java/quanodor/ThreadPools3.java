/*
 * Provides one shared executor with 2 core threads, up to 20 threads, a queue of 5 tasks and named
 * threads.
 */
package quanodor;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools3 {

    public static final Executor executor = createThreadPool(
            StringDecryptor.decrypt(""),
            2,
            20
    );

    /**
     * With the bounded queue, threads beyond the core two are added only once five tasks are
     * waiting; when all 20 threads are busy and the queue is full, the default policy throws
     * RejectedExecutionException. A keep-alive of 0 ends extra threads as soon as they go idle.
     */
    private static ThreadPoolExecutor createThreadPool(String name, int corePoolSize, int maximumPoolSize) {
        return new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(5),
                new NamedThreadFactory(name));
    }
}
