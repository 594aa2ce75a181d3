package quanodor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs the capture tasks in the background and hands out each picture's session by its key. */
public final class QueryEngine {
    private static final QueryEngine instance = new QueryEngine();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<ImageSession>> sessions = new HashMap<>();

    private QueryEngine() {
    }

    public static QueryEngine getInstance() {
        return instance;
    }

    public synchronized void submit(String key, Callable<ImageSession> callable) {
        sessions.clear();
        sessions.put(key, executor.submit(callable));
    }

    /** The session of the picture with this key; get() waits until its tasks are done. */
    public synchronized Future<ImageSession> fromUrl(String key) {
        Future<ImageSession> future = sessions.get(key);
        if (future == null) {
            java.util.concurrent.FutureTask<ImageSession> empty = new java.util.concurrent.FutureTask<>(ImageSession::new);
            empty.run();
            return empty;
        }
        return future;
    }
}
