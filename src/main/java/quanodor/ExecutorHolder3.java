package quanodor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Gives each holder its own single worker thread, so that tasks of one host run one after another. */
public abstract class ExecutorHolder3 {
    private ExecutorService executor;

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
