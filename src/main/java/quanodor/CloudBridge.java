/*
 * Holds the cloud sync's settings in static state and runs its work on one background
 * HandlerThread. start stores the CloudConfig and, on its first call only, creates the thread and
 * TaskHandler; event and usage reports become messages to that handler. The flag and key queries
 * read the current config and treat a missing one as off or empty. The broadcast methods update
 * RemoteConfig2's caches and launch coroutines on ConfigHolder's dispatcher, while notifyListeners
 * and notifyEvent call each registered UpdateListener in turn.
 */
package quanodor;

import android.content.Context;
import android.os.HandlerThread;

import defPackage.CloudConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.cloud.library.storage.SecureEntry;

/** Entry point of the cloud sync: its settings, the task handler that runs the sync tasks, and update listeners. */
public final class CloudBridge {
    public static final CloudBridge instance = new CloudBridge();
    public static final Companion Companion = new Companion();

    /** Told when the attributes of a key or a cloud file changed. */
    public interface UpdateListener {
        void onAttributesUpdated(String key, Map<String, String> values);

        void onFileUpdated(String fileName);
    }

    /**
     * The volatile fields are copied to locals before use, so a check and the use that follows it
     * see the same value.
     */
    private static volatile CloudConfig config;
    private static volatile TaskHandler handler;
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is running
     * without disturbing it.
     */
    private static final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    private CloudBridge() {
    }

    /** Starts the sync with the given settings: the task handler runs on its own thread. */
    public static synchronized void start(Context context, CloudConfig cloudConfig) {
        config = cloudConfig;
        if (handler != null) {
            return;
        }
        PeriodicJobScheduler.init();
        HandlerThread thread = new HandlerThread("cloud-sync");
        thread.start();
        handler = new TaskHandler(thread.getLooper(), (byte) 0);
    }

    public static CloudConfig getConfig() {
        return config;
    }

    public static void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /** attribute requests run when keys are configured */
    public static boolean isFlagOne() {
        CloudConfig current = config;
        return current != null && !current.getKeys().isEmpty();
    }

    /** app and file list requests run when the settings allow them */
    public static boolean isFlagTwo() {
        CloudConfig current = config;
        return current != null && current.isFilesEnabled();
    }

    /**
     * Lowercasing with Locale.US keeps the result independent of the device language: "KeyA"
     * becomes "keya" even under a Turkish locale.
     */
    public static HashSet<String> getLowercaseKeys() {
        HashSet<String> keys = new HashSet<>();
        CloudConfig current = config;
        if (current != null) {
            for (String key : current.getKeys()) {
                keys.add(key.toLowerCase(Locale.US));
            }
        }
        return keys;
    }

    /** entries whose changes are reported one by one */
    public static boolean isWhitelisted(String key) {
        CloudConfig current = config;
        // A null key, or a missing config, gives false.
        return key != null && current != null && current.getReportedNames().contains(key);
    }

    /** files whose changes are reported one by one */
    public static boolean isGreylisted(String fileName) {
        // Files use the same list of reported names as keys.
        return isWhitelisted(fileName);
    }

    public static int getInt(String key, int defaultValue) {
        return RemoteConfig2.getInt(key, defaultValue);
    }

    public static void dispatchEvent(TaskParams2 event) {
        send(1, event);
    }

    public static void reportKeyUsage(HashMap<String, Integer> counts) {
        // The map is copied so that later changes by the caller do not alter the queued message.
        send(2, new HashMap<>(counts));
    }

    public static void reportFileUsage(HashMap<String, Integer> counts) {
        send(3, new HashMap<>(counts));
    }

    private static void send(int what, Object obj) {
        TaskHandler current = handler;
        if (current != null) {
            // Message codes: 1 is an event, 2 key usage and 3 file usage.
            current.sendMessage(current.obtainMessage(what, obj));
        }
    }

    /** New attributes were stored: refresh the cached values and tell the listeners. */
    public static void broadcastSyncState(Context context, HashSet<String> keys, long since,
                                          HashMap<String, ArrayList<SecureEntry.SecureEntryParcel>> parcels) {
        // The keys are copied into an array for the coroutine; the context is not used.
        BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT,
                new OnAttributeUpdatedCoroutine(keys.toArray(new String[0]), since, parcels, (Continuation) null));
    }

    /** A cloud file was downloaded: drop its cached properties and tell the listeners. */
    public static void broadcastStatus(String fileName) {
        // The file is no longer missing. Its properties are reloaded only if they were cached
        // before, so files never read are not loaded here.
        RemoteConfig2.missingFiles.remove(fileName);
        if (RemoteConfig2.propertiesCache.get(fileName) != null) {
            RemoteConfig2.propertiesCache.remove(fileName);
            RemoteConfig2.cacheProperties(fileName);
        }
        BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT,
                new OnFileUpdatedCoroutine(fileName, (Continuation) null));
    }

    public static void notifyListeners(String key, Map<String, String> values) {
        // Listeners run on the caller's thread, one after another.
        for (UpdateListener listener : listeners) {
            listener.onAttributesUpdated(key, values);
        }
    }

    public static void notifyEvent(String fileName) {
        for (UpdateListener listener : listeners) {
            listener.onFileUpdated(fileName);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isFlagOne() {
            return CloudBridge.isFlagOne();
        }

        public CloudConfig getConfig() {
            return CloudBridge.getConfig();
        }

        public HashSet<String> getLowercaseKeys() {
            return CloudBridge.getLowercaseKeys();
        }

        public boolean isWhitelisted(String key) {
            return CloudBridge.isWhitelisted(key);
        }

        public void broadcastSyncState(Context context, HashSet<String> keys, long since,
                                       HashMap<String, ArrayList<SecureEntry.SecureEntryParcel>> parcels) {
            CloudBridge.broadcastSyncState(context, keys, since, parcels);
        }
    }
}
