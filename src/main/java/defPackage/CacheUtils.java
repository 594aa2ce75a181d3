/*
 * Gives static access to cloud-synced configuration values, listener registration, cached files
 * and download records. The static methods on the outer class forward to a single Companion
 * instance. The Companion forwards value lookups, key setup and listener registration to the
 * shared EventDispatcher. File access goes to StorageUtils3 using the context held by DeviceIds,
 * and download records come from CloudDatabase.
 */
package defPackage;

import android.os.SystemClock;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import quanodor.DeviceIds;
import quanodor.EventDispatcher;
import quanodor.StorageUtils3;
import quanodor.CloudDatabase;
import quanodor.ConfigListener;

import org.cloud.library.storage.DownloadRecord;

public final class CacheUtils {
    /**
     * companion, Companion and INSTANCE all refer to the same object, so callers using any of the
     * three names reach the same forwarding methods.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    public static final Companion INSTANCE = companion;

    public interface MapCallback {
        void onEvent(String event, Map<String, String> params);
    }

    public interface StringCallback {
        void onEvent(String error);
    }

    /**
     * Static shortcuts exist for only some Companion methods. Others, such as getIntWithDefault
     * and getConfig, are reached through a Companion reference.
     */
    public static final int getInt(String str, int i) {
        return companion.getInt(str, i);
    }

    public static final long getLong(String str, long j) {
        return companion.getLong(str, j);
    }

    public static final InputStream openStream(String str) {
        return companion.openStream(str);
    }

    public static final String getString(String str, String str2) {
        return companion.getString(str, str2);
    }

    public static final String getStringWithDefault(String str, String str2, String str3) {
        return companion.getStringWithDefault(str, str2, str3);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored. The static field passes null here to build the single instance.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * A null listener returns before anything is registered. Otherwise the listener and the
         * varargs keys go to the shared dispatcher.
         */
        public final void reportEvent(MapCallback listener, String... lowercaseKeys) {
            if (listener == null) {
                return;
            }
            SystemClock.elapsedRealtime();
            EventDispatcher.instance.registerListener(listener, lowercaseKeys);
        }

        public final void addListener(ConfigListener listener) {
            SystemClock.elapsedRealtime();
            EventDispatcher.instance.init(listener);
        }

        /**
         * Same pattern as reportEvent, but for string callbacks: a null listener is dropped and
         * nothing is registered.
         */
        public final void reportError(StringCallback listener, String... lowercaseKeys) {
            if (listener == null) {
                return;
            }
            EventDispatcher.instance.registerEventListener(listener, lowercaseKeys);
        }

        /**
         * Both file helpers resolve the name against the application context held by DeviceIds.
         */
        public final InputStream openStream(String name) {
            return StorageUtils3.INSTANCE.openStream(DeviceIds.getContext(), name);
        }

        public final File getFile(String name) {
            return StorageUtils3.INSTANCE.getExistingFile(DeviceIds.getContext(), name);
        }

        /**
         * Every value lookup goes through the dispatcher, and the last argument is handed to it
         * unchanged.
         */
        public final String getString(String key, String str2) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getString(key, str2);
        }

        public final int getInt(String key, int i) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getInt(key, i);
        }

        public final long getLong(String key, long j) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getLong(key, j);
        }

        public final String getStringWithDefault(String str, String str2, String str3) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getStringIn(str, str2, str3);
        }

        public final int getIntWithDefault(String str, String str2, int i) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getIntIn(str, str2, i);
        }

        public final long getLongWithDefault(String str, String str2, long j) {
            SystemClock.elapsedRealtime();
            return EventDispatcher.instance.getLongIn(str, str2, j);
        }

        /** The keys whose attributes the cloud sync fetches. */
        public final void init(String... keys) {
            EventDispatcher.instance.setKeys(keys);
        }

        /**
         * Registers with no key filter: an empty varargs array is passed on. A null listener is
         * ignored, as in reportEvent.
         */
        public final void setListener(MapCallback listener) {
            reportEvent(listener);
        }

        public final void setStringCallback(StringCallback listener) {
            reportError(listener);
        }

        /** Starts the cloud sync with the provider's product keys. */
        public final void setKeyProvider(AppKeyProvider provider) {
            EventDispatcher.instance.start(provider.getPrimary(), provider.getSecondary());
        }

        /**
         * These three-argument overloads are aliases for the WithDefault methods, so both names
         * reach the same dispatcher lookup.
         */
        public final String getString(String name, String key, String defaultValue) {
            return getStringWithDefault(name, key, defaultValue);
        }

        public final int getInt(String name, String key, int defaultValue) {
            return getIntWithDefault(name, key, defaultValue);
        }

        public final long getLong(String name, String key, long defaultValue) {
            return getLongWithDefault(name, key, defaultValue);
        }

        /** The record of a downloaded cloud file, or null. */
        public final DownloadRecord getConfig(String name) {
            // A null list from the database is treated as empty. The first record whose fileName
            // equals name is returned, so later duplicates are never returned, and a null name
            // matches nothing.
            List<DownloadRecord> records = CloudDatabase.getCloudFiles();
            for (DownloadRecord record : records != null ? records : Collections.<DownloadRecord>emptyList()) {
                if (name != null && name.equals(record.fileName)) {
                    return record;
                }
            }
            return null;
        }

        /** Whether a cloud file's local copy is gone. */
        public final boolean isExpired(String name) {
            // Returns true both when no record exists and when the record's file was deleted. For
            // example, a record for "a.json" whose local file is missing gives true.
            DownloadRecord record = getConfig(name);
            return record == null || !record.getFile().exists();
        }

        /**
         * True when the dispatcher reports the config for this key as not empty.
         */
        public final boolean contains(String key) {
            return !EventDispatcher.instance.isConfigEmpty(key);
        }

        /**
         * Passes a copy of the keys array, so later changes to the caller's array do not reach the
         * dispatcher. A null array throws on keys.length.
         */
        public final void remove(String... keys) {
            EventDispatcher.instance.registerLowercaseKeys(Arrays.copyOf(keys, keys.length));
        }
    }
}
