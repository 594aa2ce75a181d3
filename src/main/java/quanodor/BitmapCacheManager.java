/*
 * Process-wide singleton in front of the static BitmapCache2, which it initialises with the
 * application context when the instance is created. put, get, remove and contains forward straight
 * to BitmapCache2. release clears the cache and drops the instance, so the next getInstance builds
 * a new one and runs the initialisation again.
 */
package quanodor;

import android.graphics.Bitmap;

import com.belsaren.quanodor.free.CameraApp;

/**
 * 位图缓存管理器
 */
public class BitmapCacheManager {
    private static BitmapCacheManager instance;
    private final boolean ready = false;
    private final String cacheDir = "";

    private BitmapCacheManager() {
        // Any exception from initialisation is swallowed, so the instance is created anyway.
        try {
            BitmapCache2.init(CameraApp.getAppContext());
        } catch (Exception e) {
            // ignored
        }
    }

    public static BitmapCacheManager getInstance() {
        synchronized (BitmapCacheManager.class) {
            if (instance == null) {
                synchronized (BitmapCacheManager.class) {
                    // double check
                    if (instance == null) {
                        instance = new BitmapCacheManager();
                    }
                }
            }
            return instance;
        }
    }

    public void release() {
        BitmapCache2.clear();
        instance = null;
    }

    public void put(String key, Bitmap value) {
        BitmapCache2.put(key, value);
    }

    public Bitmap get(String key) {
        return BitmapCache2.get(key);
    }

    public void remove(String key) {
        // Null keys are ignored here, while put, get and contains pass the key on unchanged.
        if (key == null) {
            return;
        }
        BitmapCache2.remove(key);
    }

    public boolean contains(String key) {
        return BitmapCache2.contains(key);
    }
}
