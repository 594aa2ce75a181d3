/*
 * Keeps an LRU map from strings to integers whose budget counts key characters: with maxSize 10,
 * the keys "abcd" and "efghij" fill it.
 */
package quanodor;

import android.util.LruCache;

public class SizedLruCache extends LruCache<String, Integer> {

    public SizedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Integer value) {
        return key.length();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Integer oldValue, Integer newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
