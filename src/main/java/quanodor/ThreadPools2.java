/*
 * Creates four shared, named thread pools when the class loads, each built by newPool with its own
 * core and maximum sizes.
 */
package quanodor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool utils
 */
public class ThreadPools2 {

    public static final ThreadPoolExecutor mainPool = newPool(StringDecryptor.decrypt(""), 5, 10);

    public static final ThreadPoolExecutor ioPool = newPool(StringDecryptor.decrypt(""), 2, 20);

    public static final ThreadPoolExecutor logPool = newPool(StringDecryptor.decrypt(""), 2, 20);

    public static final ThreadPoolExecutor cpuPool = newPool(StringDecryptor.decrypt(""), 4, 6);

    public static ThreadPoolExecutor newPool(String name, int core, int max) {
        // Each pool's queue holds at most 5 tasks. Once the core threads are busy and the queue is
        // full, extra threads start up to max, and any further task is rejected with
        // RejectedExecutionException by the default policy. Example: mainPool runs 5 tasks on core
        // threads, queues 5 and starts 5 extra threads, so a 16th simultaneous task is rejected.
        int cap = 5;
        // A keep-alive of 0 ms means threads above the core size end as soon as they become idle.
        return new ThreadPoolExecutor(core, max, 0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(cap),
                new NamedThreadFactory3(name));
    }


}
