/*
 * Static entry point for the sync component. It passes a config or executor to the SyncManager
 * singleton, queues a sync dispatch with default parameters, and reads values from a private
 * SharedPreferences file. ACTION_UPDATE is the action ConfigSyncTask broadcasts after storing a
 * new config version.
 */
package quanodor;

import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SyncFacade {
    public static final String ACTION_UPDATE;

    static {
        ACTION_UPDATE = new String(StringDecryptor.decrypt(""));
    }

    public static void setConfig(SyncConfig config) {
        System.currentTimeMillis();
        SyncManager.getInstance().setConfig(config);
    }

    public static void setExecutor(ExecutorService executorService) {
        SyncManager.getInstance().setExecutor(executorService);
    }

    /**
     * Builds default extras, a zero long and a fixed string, and passes them to
     * SyncManager.dispatch. SyncJob uses the same dispatch call with its job's extras.
     */
    public static void scheduleSync() {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putLong(StringDecryptor.decrypt(""), 0);
        extras.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        SyncManager.getInstance().dispatch(StringDecryptor.decrypt(""), extras);
    }

    public static String getPreference(String key, String defaultValue) {
        // Returns defaultValue when the key is missing from the file.
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), android.content.Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static Map<String, ?> getAllPreferences() {
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), android.content.Context.MODE_PRIVATE).getAll();
    }
}
