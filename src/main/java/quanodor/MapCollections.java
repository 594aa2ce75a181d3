/*
 * Provides key, value and entry views over an index-based map, where subclasses implement the col*
 * hooks. The views read size and elements by index through those hooks and remove through
 * colRemoveAt via their iterator. Static helpers build bulk containsAll, removeAll and retainAll
 * on any Map. The views keep no copy of the data and go back to the hooks on every query, so they
 * follow later changes to the map.
 */
package quanodor;

import androidx.collection.SimpleArrayMap;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The key, value and entry views of ArrayMap2 (androidx keeps its own MapCollections package-private): the map answers
 * the col* hooks, the views read, change and remove through them.
 */
public abstract class MapCollections<K, V> {

    protected abstract int colGetSize();

    /** The key (offset 0) or value (offset 1) at an index. */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /**
     * True when every element of the collection is a key, so an empty collection gives true.
     */
    public static <K, V> boolean containsAllHelper(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A change is detected by comparing sizes, so keys that are absent or repeated in the
     * collection do nothing.
     */
    public static <K, V> boolean removeAllHelper(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return size != map.size();
    }

    public static <K, V> boolean retainAllHelper(Map<K, V> map, Collection<?> collection) {
        return map.keySet().retainAll(collection);
    }

    /** The first index of a value (SimpleArrayMap's own indexOfValue is package-private). */
    static int indexOfValue(SimpleArrayMap<?, ?> map, Object value) {
        // Linear scan with equals, where null matches only a null value; returns -1 when no entry
        // holds the value.
        for (int i = 0; i < map.size(); i++) {
            if (value == null ? map.valueAt(i) == null : value.equals(map.valueAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        // Contains, remove and equals come from AbstractSet and go through the iterator, so they
        // are linear and removal ends in colRemoveAt.
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new EntryIterator<>(2);
            }

            @Override
            public int size() {
                return colGetSize();
            }
        };
    }

    public Set<K> getKeySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new EntryIterator<>(0);
            }

            @Override
            public int size() {
                return colGetSize();
            }
        };
    }

    public Collection<V> getValues() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new EntryIterator<>(1);
            }

            @Override
            public int size() {
                return colGetSize();
            }
        };
    }

    /** Walks the keys (0), the values (1) or the entries (2, whose setValue writes through) by index. */
    private final class EntryIterator<T> implements Iterator<T> {
        private final int offset;
        private int index;
        private boolean canRemove;

        EntryIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // Size is read again on each call, so removals made through remove() are seen; changes
            // made elsewhere are not checked for.
            return index < colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            canRemove = true;
            final int at = index++;
            if (offset < 2) {
                return (T) colGetEntry(at, offset);
            }
            // The entry copies key and value at this moment; setValue updates that copy and writes
            // to the map at the captured index.
            return (T) new AbstractMap.SimpleEntry<K, V>((K) colGetEntry(at, 0), (V) colGetEntry(at, 1)) {
                @Override
                public V setValue(V value) {
                    super.setValue(value);
                    return colSetValue(at, value);
                }
            };
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Moving index back keeps the next element, which shifts down into the removed slot,
            // from being skipped: after next() returns slot 0, remove() deletes it and the next
            // call returns the former slot 1. Clearing canRemove makes a second remove without
            // next() throw.
            canRemove = false;
            colRemoveAt(--index);
        }
    }
}
