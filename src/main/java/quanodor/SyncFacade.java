package quanodor;

import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SyncFacade {
    public static final String ACTION_UPDATE;

    static {
        ACTION_UPDATE = new String(StringDecoder.decode(""));
    }

    public static void setConfig(SyncConfig config) {
        System.currentTimeMillis();
        SyncManager.getInstance().setConfig(config);
    }

    public static void setExecutor(ExecutorService executorService) {
        SyncManager.getInstance().setExecutor(executorService);
    }

    public static void scheduleSync() {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putLong(StringDecoder.decode(""), 0);
        extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        SyncManager.getInstance().dispatch(StringDecoder.decode(""), extras);
    }

    public static String getPreference(String key, String defaultValue) {
        return PreferenceStore.getString(DeviceIds.getContext(), StringDecoder.decode(""), key, defaultValue);
    }

    public static Map<String, ?> getAllPreferences() {
        return PreferenceStore.getAll(DeviceIds.getContext(), StringDecoder.decode(""));
    }
}
