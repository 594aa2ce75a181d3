/*
 * Lazily builds one shared single-thread executor, so submitted tasks run one at a time, in order.
 */
package quanodor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder2 {
    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if(executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
