/*
 * Wraps LruCache with a default of 20 entries; since sizeOf is not overridden, each bitmap counts
 * as one whatever its pixel size.
 */
package quanodor;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps kept in memory by key, the least recently used dropped first (size in entries). */
public class BitmapMemoryCache {
    private static final int DEFAULT_SIZE = 20;
    private final LruCache<String, Bitmap> cache;

    public BitmapMemoryCache() {
        this(DEFAULT_SIZE);
    }

    public BitmapMemoryCache(int maxEntries) {
        cache = new LruCache<>(maxEntries);
    }

    public void put(String key, Bitmap bitmap) {
        // Null keys or bitmaps are dropped here because LruCache.put throws on them.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public boolean contains(String key) {
        // Goes through get, so checking a key also marks it as recently used.
        return cache.get(key) != null;
    }

    public void clear() {
        cache.evictAll();
    }
}
