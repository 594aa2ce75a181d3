/*
 * Keeps a process-wide map from a request key to a weak reference to an ad controller, so
 * EventBundleHelper can look a controller up by key without keeping it alive. All three methods
 * are static and synchronized on the class, so map access is serialized.
 */
package quanodor;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdCache2 {

    private static HashMap<String, WeakReference<AbstractAdController>> cache = new HashMap<>(32);

    public static synchronized void put(AbstractAdController adInstance) {
        if (adInstance == null) {
            return;
        }
        // The key comes from the controller's loader request, and a null or empty key leaves the
        // map unchanged. A second put with the same key replaces the earlier reference.
        String key = adInstance.getLoader().getRequest().getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (cache == null) {
            cache = new HashMap<>(32);
        }
        cache.put(key, new WeakReference<AbstractAdController>(adInstance));
    }

    public static synchronized void remove(String key) {
        if (cache == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cache.remove(key);
    }

    public static synchronized AbstractAdController get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (cache == null) {
            return null;
        }
        WeakReference<AbstractAdController> reference = cache.get(key);
        if (reference == null) {
            return null;
        }

        // Returns null once the controller has been garbage-collected, even though the entry stays
        // in the map until remove is called.
        return reference.get();
    }

}
