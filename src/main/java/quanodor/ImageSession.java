/*
 * Carries the state that tasks share for one capture: a timestamp cache key, weakly held capture
 * bytes and bitmap, and the decoder that a task installs.
 */
package quanodor;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ImageSession {

    String cacheKey;

    WeakReference<byte[]> dataRef;

    WeakReference<Bitmap> bitmapRef;

    volatile boolean bitmapLoaded;

    ImageDecoder decoder;

    public ImageSession() {
        // Each new session writes its key to SessionStore3.currentKey, replacing the key of the
        // previous session.
        cacheKey = System.currentTimeMillis() + "";
        SessionStore3.currentKey = cacheKey;
    }

    public ImageDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
    }

    public byte[] getData() {
        // Weak references let the garbage collector drop the bytes, so this can return null even
        // after setData.
        if (this.dataRef != null)
            return dataRef.get();
        return null;
    }

    public void setData(byte[] data) {
        this.dataRef = new WeakReference<>(data);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmapRef = new WeakReference<>(bitmap);
        if (bitmap != null) {
            // bitmapLoaded is volatile for readers on other threads and is never cleared here,
            // even when a later null bitmap is set.
            bitmapLoaded = true;
        }
    }

    public String getCacheKey() {
        return cacheKey;
    }

}
