package quanodor;

import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CacheCleanupTask extends BaseCacheTask {
    public static final Companion companion = new Companion((byte) 0);
    private long intervalMillis = TimeUnit.MINUTES.toMillis(30);
    private final String tag = StringDecryptor.decrypt("");

    public CacheCleanupTask(Context context) {
        super(context);
    }

    @Override
    public final long getInterval() {
        return this.intervalMillis;
    }

    @Override
    public final String getKey() {
        return this.tag;
    }

    @Override
    public final boolean isReady() {
        CloudBridge bridge = CloudBridge.instance;
        return CloudBridge.isFlagTwo();
    }

    @Override
    public final void onExecute(BaseCacheTask.TaskResult cb) {
        CloudBridge bridge = CloudBridge.instance;
        if (!CloudBridge.isFlagTwo()) {
            started = false;
            return;
        }

        CloudDatabase database = CloudDatabase.INSTANCE;
        List<org.cloud.library.storage.DownloadRecord> pendingFiles = CloudDatabase.getPendingFiles();
        if (pendingFiles != null) {
            if (!pendingFiles.isEmpty()) {
                ResourcePreloader preloader = ResourcePreloader.INSTANCE;
                ResourcePreloader.preload(pendingFiles, false);
            }
        }

        super.updateTimestamp();
        started = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

}
