/*
 * Keeps a process-wide map from string keys to bitmaps, reached through a singleton that is
 * created on first use. The first non-null bitmap stored under a key is the one kept.
 */
package quanodor;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache3 {

    public HashMap<String, Bitmap> bitmaps;
    public static BitmapCache3 instance;

    public BitmapCache3() {
        if (bitmaps == null) {
            bitmaps = new HashMap<>();
        }
    }

    /**
     * Created on the first call. Because the field is public, any code can replace the instance
     * that later calls return.
     */
    public static BitmapCache3 getInstance() {
        if (instance == null) {
            instance = new BitmapCache3();
        }
        return instance;
    }

    /**
     * A key that already holds a bitmap is not overwritten. A key mapped to null counts as free,
     * so a later put fills it.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (getBitmap(key) == null) {
            bitmaps.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return bitmaps.get(key);
    }
}
