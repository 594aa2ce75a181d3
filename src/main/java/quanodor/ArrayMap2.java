/*
 * Gives androidx SimpleArrayMap the full java.util.Map interface. Storage and lookups stay in the
 * SimpleArrayMap parent. The entry, key and value views come from a single MapCollections adapter
 * that is created on first use and calls back into this map by index, so a change made through a
 * view changes the same arrays. The bulk methods pass this map to static MapCollections helpers.
 */
package quanodor;

import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap2<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Null until entrySet, keySet or values is first called; after that the same adapter serves
     * every view.
     */
    MapCollections<K, V> mCollections;

    public ArrayMap2() {
    }

    public ArrayMap2(int capacity) {
        super(capacity);
    }

    public ArrayMap2(SimpleArrayMap map) {
        super(map);
    }

    /**
     * Builds the adapter lazily. Each callback forwards to this map through ArrayMap2.this, so the
     * views reflect later puts and removals without rebuilding.
     */
    private MapCollections<K, V> getCollection() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return ArrayMap2.this.size();
                }

                @Override
                protected Object colGetEntry(int index, int offset) {
                    // An offset of 0 selects the key at index and any other offset selects the
                    // value. For example, colGetEntry(2, 1) returns valueAt(2).
                    return offset == 0 ? ArrayMap2.this.keyAt(index) : ArrayMap2.this.valueAt(index);
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return ArrayMap2.this.indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    // Value lookup goes through the MapCollections helper with this map as the
                    // target, not through SimpleArrayMap directly.
                    return MapCollections.indexOfValue(ArrayMap2.this, value);
                }

                @Override
                protected Map<K, V> colGetMap() {
                    return ArrayMap2.this;
                }

                @Override
                protected void colPut(K key, V value) {
                    ArrayMap2.this.put(key, value);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    // Returns the value that setValueAt replaced at that index.
                    return ArrayMap2.this.setValueAt(index, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    ArrayMap2.this.removeAt(index);
                }

                @Override
                protected void colClear() {
                    ArrayMap2.this.clear();
                }
            };
        }
        return this.mCollections;
    }

    /**
     * Delegates to the MapCollections helper, which receives this map and the caller's collection.
     */
    public boolean containsAll(Collection<?> collection) {
        return MapCollections.containsAllHelper(this, collection);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once to the current size plus the incoming count, so the put calls in the
        // loop do not resize step by step. Keys that are already present are overwritten, which
        // leaves spare capacity.
        ensureCapacity(size() + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAll(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    public boolean retainAll(Collection<?> collection) {
        return MapCollections.retainAllHelper(this, collection);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // All three views share the adapter from getCollection().
        return getCollection().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return getCollection().getValues();
    }
}
