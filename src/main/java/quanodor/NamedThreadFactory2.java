/*
 * Creates threads named prefix-0, prefix-1 and so on from an atomic counter. Each thread sets its
 * Android thread priority as the first step of run.
 */
package quanodor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory2 implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger();
    private final String namePrefix;
    private final int priority;
    
    public NamedThreadFactory2(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }
    
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, namePrefix + "-" + counter.getAndIncrement()) {
            @Override
            public void run() {
                // The one-argument setThreadPriority applies to the calling thread, so it has to
                // run inside the new thread and not in newThread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
