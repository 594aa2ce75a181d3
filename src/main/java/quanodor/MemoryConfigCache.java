/*
 * Keeps placement configs in two in-process LruCaches of capacity 32: the primary one for regular
 * configs and the secondary one for fallbacks. Both reads go through collectFromCache. It returns
 * entries that still have available units, sets their tag and type, and removes stale or empty
 * entries from the cache. Primary reads also require debug mode. isConfigured clears a key from
 * the secondary cache and removes a unit from the primary placement. One lazily created instance
 * holds both caches.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MemoryConfigCache extends ConfigStore3 {
    private static MemoryConfigCache instance;
    /**
     * Capacity 32 is measured in sizeOf units, and sizeOf here returns the cache's current size
     * rather than 1 per entry.
     */
    private final LruCache<String, AdPlacement> memoryCache = new LruCache<String, AdPlacement>(32) {
        @Override
        protected int sizeOf(String key, AdPlacement value) {
            return entrySize(key, value);
        }

        // An entry weighs as much as the cache's current size.
        protected int entrySize(String key, AdPlacement value) {
            return MemoryConfigCache.this.memoryCache.size();
        }
    };
    /**
     * Holds fallback configs. It is sized the same way as the primary cache, measured against its
     * own current size.
     */
    private final LruCache<String, AdPlacement> secondaryCache = new LruCache<String, AdPlacement>(32) {
        @Override
        protected int sizeOf(String key, AdPlacement value) {
            return secondaryEntrySize(key, value);
        }

        protected int secondaryEntrySize(String key, AdPlacement value) {
            return MemoryConfigCache.this.secondaryCache.size();
        }
    };
    protected static String defaultKey = "";

    public static MemoryConfigCache getInstance() {
        if (instance == null) {
            synchronized (MemoryConfigCache.class) {
                if (instance == null) {
                    instance = new MemoryConfigCache();
                }
            }
        }
        return instance;
    }


    private MemoryConfigCache() {
    }


    @Override
    public Map<String, AdPlacement> loadConfigs(Context ctx, String tag, String... keys) {
        // The primary read goes through collectFromCache with fromLocal false, so it returns null
        // unless debug mode is on.
        return this.getFromCache(tag, keys, this.memoryCache);
    }

    @Override
    public Map<String, AdPlacement> loadFallbackConfigs(Context ctx, String tag, String... keys) {
        // Fallback reads skip the debug check and pass an empty tag, so cached placements keep
        // their stored placement key.
        return this.collectFromCache("", keys, this.secondaryCache, true);
    }


    @Override
    public void saveConfig(Context ctx, String key, AdPlacement AdPlacement) {
        // The placement object itself is cached, so later changes to it through collectFromCache
        // or removeUnit affect the cached entry.
        LruCache<String, AdPlacement> cache = this.memoryCache;
        cache.put(key, AdPlacement);
    }


    @Override
    public void saveConfigs(Context ctx, Map<String, AdPlacement> configs) {
        if (configs != null && configs.size() != 0) {
            Iterator<Entry<String, AdPlacement>> iterator = configs.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Entry<String, AdPlacement> entry = iterator.next();
                AdPlacement AdPlacement = entry.getValue();
                // A null value deletes its key and ends the loop, so entries after it in the
                // iteration are not stored.
                if (AdPlacement == null) {
                    LruCache<String, AdPlacement> cache = this.memoryCache;
                    cache.remove(entry.getKey());
                    return;
                } else {
                    LruCache<String, AdPlacement> cache = this.memoryCache;
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }


    @Override
    public void saveFallbackConfig(Context ctx, String key, AdPlacement AdPlacement) {
        LruCache<String, AdPlacement> cache = this.secondaryCache;
        cache.put(key, AdPlacement);
    }


    @Override
    public void saveFallbackConfigs(Context ctx, Map<String, AdPlacement> configs) {
        if (configs != null && configs.size() != 0) {
            Iterator<Entry<String, AdPlacement>> iterator = configs.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Entry<String, AdPlacement> entry = iterator.next();
                AdPlacement AdPlacement = entry.getValue();
                // Same rule as the primary cache: a null value removes its key and stops the
                // batch.
                if (AdPlacement == null) {
                    LruCache<String, AdPlacement> cache = this.secondaryCache;
                    cache.remove(entry.getKey());
                    return;
                } else {
                    LruCache<String, AdPlacement> cache = this.secondaryCache;
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public boolean isConfigured(Context ctx, String key, String unit) {

        // Consuming a unit always drops the fallback entry for this key before the primary
        // placement is checked.
        if (this.memoryCache != null) {
            this.secondaryCache.remove(key);
        }
        if (null == memoryCache) {
            return false;
        }
        AdPlacement AdPlacement = this.memoryCache.get(key);
        if (AdPlacement == null) {
            return false;
        }
        // The result is whatever removeUnit returns. A key with no primary placement reports
        // false.
        return AdPlacement.removeUnit(unit);
    }

    private Map<String, AdPlacement> getFromCache(String tag, String[] keys, LruCache<String, AdPlacement> cache) {
        return this.collectFromCache(tag, keys, cache, false);
    }

    /**
     * fromLocal selects fallback behaviour: it skips the debug check and is passed to
     * hasAvailableUnits. Returns null for no keys or no cache, otherwise a map that may be empty.
     */
    private Map<String, AdPlacement> collectFromCache(String tag, String[] keys,
                                                      LruCache<String, AdPlacement> cache, boolean fromLocal) {
        if (!fromLocal && !ConfigHelper.isDebugEnabled()) {
            return null;
        }

        if (keys == null || keys.length == 0 || cache == null) {
            return null;
        }

        ArrayList<String> keysToBeRemoved = new ArrayList<String>();
        HashMap<String, AdPlacement> resultMap = new HashMap<String, AdPlacement>();

        int keysCount = keys.length;
        for (int index = 0; index < keysCount; index++) {
            String key = keys[index];

            // A miss calls remove on the same key. That removes nothing and just moves on to the
            // next key.
            AdPlacement AdPlacement = cache.get(key);
            if (AdPlacement == null) {
                cache.remove(key);
                continue;
            }
            // Placements with no usable units are collected and evicted after the loop instead of
            // being returned.
            boolean available = AdPlacement.hasAvailableUnits(fromLocal);
            if (!available) {
                keysToBeRemoved.add(key);
                continue;
            }
            // An empty tag leaves the cached placement key unchanged. A non-empty tag overwrites
            // it on the shared cached object.
            if (!TextUtils.isEmpty(tag)) {
                AdPlacement.setPlacementKey(tag);
            }
            // Every returned placement is marked with the same decoded type.
            AdPlacement.setType(StringDecryptor.decrypt("QQ=="));
            resultMap.put(key, AdPlacement);
        }
        // Removals are done under the secondary cache's lock even when the primary cache is the
        // one being cleaned.
        synchronized (this.secondaryCache) {
            Iterator<String> iterator = keysToBeRemoved.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                cache.remove(key);
            }
        }
        return resultMap;
    }


}
