/*
 * Gives one shared entry point to a bitmap store, and passes every put, get and clear straight to
 * BitmapCache2. The constructor initialises BitmapCache2 with the application context.
 */
package quanodor;

import android.graphics.Bitmap;

public class BitmapCache {
    private static BitmapCache instance;
    private final boolean enabled = false;
    private final String cacheDir = "";

    private BitmapCache() {
        try {
            BitmapCache2.init(AppContext.getAppContext());
        } catch (Exception e) {

        }
    }

    /**
     * Creates the instance on first call while holding the class lock, so concurrent callers get
     * the same object. A failure inside BitmapCache2.init is swallowed, and the instance is
     * created anyway.
     */
    public static BitmapCache getInstance() {
        BitmapCache result;
        synchronized (BitmapCache.class) {
            if (instance == null) {
                synchronized (BitmapCache.class) {
                    if (instance == null) {
                        instance = new BitmapCache();
                    }
                }
            }
            result = instance;
        }

        return result;
    }

    /**
     * Empties the backing store and drops the shared instance, so the next getInstance call builds
     * a new one and runs BitmapCache2.init again.
     */
    public void clearCache() {
        BitmapCache2.clear();
        instance = null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        BitmapCache2.put(key, bitmap);
    }

    public Bitmap getBitmap(String key) {
        return BitmapCache2.get(key);
    }
}
