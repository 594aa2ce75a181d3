package quanodor;

import android.text.TextUtils;

import defPackage.CacheUtils;
import defPackage.CloudConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The cloud config that CacheUtils reads through: values of RemoteConfig2, the sync of CloudBridge, its listeners. */
public final class ConfigEngine {
    public static final ConfigEngine INSTANCE = new ConfigEngine();
    private final Set<String> keys = new HashSet<>();
    private ConfigListener configListener;

    private ConfigEngine() {
    }

    public void init(ConfigListener listener) {
        this.configListener = listener;
    }

    /** The keys whose attributes the sync fetches. */
    public void setKeys(String... names) {
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                keys.add(name);
            }
        }
    }

    /** Starts the sync with the product keys of its two request kinds. */
    public void start(String productKey, String attributeKey) {
        CloudBridge.start(DeviceIds.getContext(), new CloudConfig(productKey, attributeKey, keys, null, true, true));
    }

    /** The listener hears of changed attributes of the given keys (of all keys when none are given). */
    public void registerListener(final CacheUtils.MapCallback listener, String... lowercaseKeys) {
        final Set<String> wanted = lowercase(lowercaseKeys);
        CloudBridge.addListener(new CloudBridge.UpdateListener() {
            @Override
            public void onAttributesUpdated(String key, Map<String, String> values) {
                if (wanted.isEmpty() || (key != null && wanted.contains(key.toLowerCase(Locale.US)))) {
                    listener.onEvent(key, values);
                }
            }

            @Override
            public void onFileUpdated(String fileName) {
            }
        });
    }

    /** The listener hears of downloaded cloud files of the given names (of all files when none are given). */
    public void registerEventListener(final CacheUtils.StringCallback listener, String... lowercaseKeys) {
        final Set<String> wanted = lowercase(lowercaseKeys);
        CloudBridge.addListener(new CloudBridge.UpdateListener() {
            @Override
            public void onAttributesUpdated(String key, Map<String, String> values) {
            }

            @Override
            public void onFileUpdated(String fileName) {
                if (wanted.isEmpty() || (fileName != null && wanted.contains(fileName.toLowerCase(Locale.US)))) {
                    listener.onEvent(fileName);
                }
            }
        });
    }

    /** Adds keys to those the running sync fetches. */
    public void registerLowercaseKeys(String... names) {
        CloudConfig config = CloudBridge.getConfig();
        Set<String> target = config != null ? config.getKeys() : keys;
        target.addAll(lowercase(names));
    }

    public boolean isConfigEmpty(String key) {
        return RemoteConfig2.getString(key, null) == null;
    }

    public String getString(String key, String defaultValue) {
        return RemoteConfig2.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return RemoteConfig2.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return RemoteConfig2.getLong(key, defaultValue);
    }

    public String getStringIn(String fileName, String key, String defaultValue) {
        return RemoteConfig2.getStringFromFile(fileName, key, defaultValue);
    }

    public int getIntIn(String fileName, String key, int defaultValue) {
        return RemoteConfig2.getIntFromFile(fileName, key, defaultValue);
    }

    public long getLongIn(String fileName, String key, long defaultValue) {
        return RemoteConfig2.getLongFromFile(fileName, key, defaultValue);
    }

    private static Set<String> lowercase(String[] names) {
        Set<String> set = new HashSet<>();
        for (String name : Arrays.asList(names)) {
            if (name != null) {
                set.add(name.toLowerCase(Locale.US));
            }
        }
        return set;
    }
}
