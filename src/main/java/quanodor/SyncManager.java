package quanodor;

import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the remote-config sync: on request, on its executor, or at once for callers that wait for the result. */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private volatile SyncConfig config;
    private volatile ExecutorService executor;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public SyncConfig getConfig() {
        return config;
    }

    public void setConfig(SyncConfig config) {
        this.config = config;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /** Starts a sync for the given action with the job's saved parameters. */
    public void dispatch(String action, PersistableBundleCompat extras) {
        ExecutorService service = executor;
        if (service == null) {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                service = executor;
            }
        }
        service.submit(new ConfigSyncTask(extras));
    }

    /** Syncs on the calling thread; true when a configuration was received. */
    public static Boolean syncNow() {
        return new ConfigSyncTask(null).runSync();
    }
}
