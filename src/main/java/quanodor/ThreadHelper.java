package quanodor;

import java.util.concurrent.Callable;

import bolts.Task;

/** Runs work on the main thread. */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    public static <T> Task<T> post(Callable<T> callable) {
        return Task.call(callable, Task.UI_THREAD_EXECUTOR);
    }
}
