/*
 * Wraps the platform's default thread factory and gives every thread it creates the same
 * configured name.
 */
package quanodor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Named thread factory
 */
public class NamedThreadFactory3 implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    private final String threadName;

    private final int priority;


    public NamedThreadFactory3(String name) {
        this(name, 0);
    }

    public NamedThreadFactory3(String name, int priority) {
        this.threadName = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // All threads from one factory share this name, so they cannot be told apart by name
        // alone.
        thread.setName(threadName);
        return thread;
    }
}
