package quanodor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The analytics SDK's single background thread. */
public final class ExecutorHolder4 {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private ExecutorHolder4() {
    }
}
