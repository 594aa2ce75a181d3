/*
 * Serves configuration values from two sources, each with caching. getString looks a key up in the
 * database and then in the named preference stores. getStringFromFile reads properties files from
 * storage. Each source has a 500-unit LRU cache plus a set of names found absent, so repeated
 * misses skip the slow lookup until a broadcast update removes the mark. Successful reads are
 * counted per name on the main thread by BatchHandler and reported in batches.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import org.cloud.library.storage.SecureEntry.SecureEntryParcel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RemoteConfig2 {
    public static final RemoteConfig2 INSTANCE = new RemoteConfig2();
    /**
     * Counts getString calls that returned a stored value and passes the counts to
     * CloudBridge.reportKeyUsage.
     */
    private static final BatchHandler reportHitHandler = new BatchHandler() {
        @Override
        protected final void flush(HashMap<String, Integer> hashMap) {
            CloudBridge.reportKeyUsage(hashMap);
        }
    };
    /**
     * Counts getStringFromFile calls that found a loaded file and passes the counts to
     * CloudBridge.reportFileUsage.
     */
    private static final BatchHandler reportMissHandler = new BatchHandler() {
        @Override
        protected final void flush(HashMap<String, Integer> hashMap) {
            CloudBridge.reportFileUsage(hashMap);
        }
    };
    /**
     * Holds up to 500 values, each counting as one.
     */
    private static final LruCache<String, String> valueCache = new LruCache<>(500);
    /**
     * Holds keys that every source lacked. getString returns the default for them without any
     * lookup until updateCache or storeAll removes them.
     */
    private static final HashSet<String> missingKeys = new HashSet<>();

    /**
     * Sized by property count, so the limit of 500 is shared across files. For example, two files
     * of 300 properties each total 600, and the least recently used file is evicted.
     */
    final static LruCache<String, Properties> propertiesCache = new LruCache<String, Properties>(500) {
        public final int sizeOf(String str, Properties properties) {
            return properties.size();
        }
    };
    /**
     * Package-visible so that AllProcessBroadcastReceiver can clear the mark for an updated file.
     */
    final static HashSet<String> missingFiles = new HashSet<>();

    private RemoteConfig2() {
    }

    /**
     * A null list from the database leaves the cache unchanged.
     */
    static void preloadCache() {
        List<SecureEntryParcel> tagStats = CloudDatabase.getTagStats();
        if (tagStats != null) {
            for (SecureEntryParcel secureEntryParcel : tagStats) {
                valueCache.put(secureEntryParcel.key, secureEntryParcel.value);
            }
        }
    }

    public static int getInt(String str, int i) {
        try {
            String string = getString(str, String.valueOf(i));
            // An empty string keeps the default, and a non-numeric value is swallowed by the
            // catch. For example, "12" gives 12, while "abc" gives i.
            if (!TextUtils.isEmpty(string)) {
                if (string == null) {
                    Intrinsics.throwNpe();
                }
                i = Integer.parseInt(string);
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Here an empty string does reach parseLong, and the catch then returns the original default.
     */
    public static long getLong(String str, long j) {
        long j2 = j;
        try {
            String string = getString(str, String.valueOf(j2));
            if (string != null) {
                j2 = Long.parseLong(string);
            }
            return j2;
        } catch (Exception e) {
            return j;
        }
    }

    public static String getString(String str, String str2) {
        // A key marked missing returns the default at once, with no ExperimentCenter call and no
        // hit counted.
        if (missingKeys.contains(str)) {
            return str2;
        }
        String str3 = valueCache.get(str);
        if (str3 == null) {
            // Only non-null results are cached. A miss is remembered instead in missingKeys, which
            // fetchValue fills.
            str3 = fetchValue(str);
            if (str3 != null) {
                valueCache.put(str, str3);
            }
        }
        // ExperimentCenter hears of every lookup that passes the missing check, whether or not a
        // value was found.
        ExperimentCenter.notifyKeyChanged(str);
        if (str3 == null) {
            return str2;
        }
        // Only lookups that return a stored value are counted as hits.
        reportHitHandler.schedule(str);
        return str3;
    }

    private static String fetchValue(String str) {
        // A key reported active gets null without being marked missing, so it is checked again on
        // the next lookup.
        if (ExperimentCenter.hasActiveKey(str)) {
            return null;
        }
        String setting = CloudDatabase.getSetting(str);
        if (setting != null) {
            return setting;
        }
        Context context = DeviceIds.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        String fetchFromStorage = fetchFromStorage(context, str);
        if (fetchFromStorage != null) {
            return fetchFromStorage;
        }
        // This is reached only when the database and every named store lack the key.
        missingKeys.add(str);
        return null;
    }

    private static String fetchFromStorage(Context context, String str) {
        // The first store that contains the key wins, even if a later store also has it.
        for (String str2 : ConfigHolder.getNames()) {
            PrefsHelper4 prefsHelper4 = PrefsHelper4.INSTANCE;
            if (PrefsHelper4.containsKey(context, str2, str)) {
                PrefsHelper4 prefsHelper42 = PrefsHelper4.INSTANCE;
                return PrefsHelper4.getStringFrom(context, str2, str);
            }
        }
        return null;
    }

    public static int getIntFromFile(String str, String str2, int i) {
        String stringFromFile = getStringFromFile(str, str2, String.valueOf(i));
        if (stringFromFile != null) {
            try {
                return Integer.parseInt(stringFromFile);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    public static long getLongFromFile(String str, String str2, long j) {
        String stringFromFile = getStringFromFile(str, str2, String.valueOf(j));
        if (stringFromFile != null) {
            try {
                return Long.parseLong(stringFromFile);
            } catch (NumberFormatException e) {
            }
        }
        return j;
    }

    public static String getStringFromFile(String str, String str2, String str3) {
        // An empty property name, a file name without the required suffix, or a file already
        // marked missing returns the default before any I/O.
        if (TextUtils.isEmpty(str2)) {
            return str3;
        }
        if (!StringsKt.endsWith(str, StringDecryptor.decrypt(""), false)) {
            return str3;
        }
        if (missingFiles.contains(str)) {
            return str3;
        }
        Properties properties = propertiesCache.get(str);
        if (properties == null) {
            // A failed load marks the file missing below, so later reads return the default until
            // the file-update broadcast clears the mark.
            properties = loadProperties(str);
            if (properties != null) {
                propertiesCache.put(str, properties);
            }
        }
        if (properties != null) {
            // The read is counted once the file is loaded, even if the property is absent and the
            // default is returned.
            reportMissHandler.schedule(str);
            return properties.getProperty(str2, str3);
        }
        missingFiles.add(str);
        return str3;
    }

    static Properties loadProperties(String str) {
        Context context = DeviceIds.getContext();
        try {
            StorageUtils3 storageUtils3 = StorageUtils3.INSTANCE;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            // A null stream means the file is absent. Any exception while reading is caught and
            // also yields null.
            InputStream openStream = StorageUtils3.openStream(context, str);
            if (openStream == null) {
                return null;
            }
            Properties properties = new Properties();
            BomInputStream skipBom = new BomInputStream(openStream).skipBom();
            properties.load(new InputStreamReader((InputStream) skipBom, StringDecryptor.decrypt("")));
            skipBom.close();
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Refreshes only keys already cached, so values never read are not pulled in, but every key
     * loses its missing mark. For example, with only a cached, the map {a=1, b=2} updates a and
     * unmarks both a and b.
     */
    public static void updateCache(Map<String, String> map) {
        Map<String, String> snapshot = valueCache.snapshot();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String str = entry.getKey();
            String str2 = entry.getValue();
            if (snapshot.containsKey(str)) {
                valueCache.put(str, str2);
            }
            missingKeys.remove(str);
        }
    }

    public static void storeAll(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String str = entry.getKey();
            String str2 = entry.getValue();
            valueCache.put(str, str2);
            missingKeys.remove(str);
        }
    }

    /**
     * A failed load leaves the cache unchanged and does not mark the file missing.
     */
    static void cacheProperties(String str) {
        Properties loadProperties = loadProperties(str);
        if (loadProperties != null) {
            propertiesCache.put(str, loadProperties);
        }
    }

    /**
     * Missing marks are untouched, so a removed key is fetched from its sources again on the next
     * read.
     */
    public static void evictKeys(Set<String> set) {
        for (String str : set) {
            valueCache.remove(str);
        }
    }

    /**
     * Runs on the main looper, so pendingCounts is touched only from that thread; callers post
     * through schedule. Message 1 counts one name and message 2 hands the batch to flush.
     */
    public static abstract class BatchHandler extends Handler {
        public static final Companion Companion = new Companion((byte) 0);
        /**
         * The batch is flushed five minutes after the last counted name, unless it fills up first.
         */
        private static final long DELAY_MS = TimeUnit.MINUTES.toMillis(5);
        private final HashMap<String, Integer> pendingCounts = new HashMap<>();

        public BatchHandler() {
            super(Looper.getMainLooper());
        }

        protected abstract void flush(HashMap<String, Integer> hashMap);

        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                if (message.what == 1) {
                    Object obj = message.obj;
                    if (obj == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    String str = (String) obj;
                    Integer num = this.pendingCounts.get(str);
                    if (num == null) {
                        this.pendingCounts.put(str, Integer.valueOf(1));
                    } else {
                        this.pendingCounts.put(str, Integer.valueOf(num.intValue() + 1));
                    }
                    Integer size = this.pendingCounts.size();
                    // Once 50 distinct names are pending, the flush jumps the queue instead of
                    // waiting. For example, the 50th new name triggers it at once, while repeated
                    // hits on one name only raise that name's count.
                    if (size.intValue() >= 50) {
                        removeMessages(2);
                        sendMessageAtFrontOfQueue(obtainMessage(2));
                        return;
                    }
                    // Each count restarts the delay, so steady traffic on fewer than 50 names
                    // keeps postponing the flush.
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, DELAY_MS);
                } else if (message.what == 2 && (!this.pendingCounts.isEmpty())) {
                    // flush receives the live map, which is cleared as soon as flush returns, so
                    // anything kept from it must be copied.
                    flush(this.pendingCounts);
                    this.pendingCounts.clear();
                }
            }
        }

        public final void schedule(String str) {
            sendMessage(obtainMessage(1, str));
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(byte b) {
                this();
            }

        }
    }
}
