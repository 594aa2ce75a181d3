/*
 * Lets an index-based store expose a java.util.Set of its keys without copying them. A subclass
 * answers the abstract hooks, and the lazily made key set reads and removes only through them, so
 * changes to the owner show in the view at once.
 */
package quanodor;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Collection views over an array-backed map or set (HashArraySet): the owner answers the hooks, the views read and
 * remove through them.
 */
public abstract class CollectionView<K, V> {
    /**
     * Made on the first keySet() call and reused after that, so every call returns the same view.
     */
    private Set2 keySet;

    protected abstract int getSize();

    /** The key (offset 0) or value (offset 1) at an index. */
    protected abstract Object getEntry(int index, int offset);

    /**
     * A negative result means the key is absent; contains and remove in the key set treat any
     * value below zero as missing.
     */
    protected abstract int indexOfKey(Object key);

    protected abstract int indexOfValue(Object value);

    protected abstract Map<K, V> getMap();

    protected abstract void put(K key, V value);

    protected abstract V setValue(int index, V value);

    protected abstract void removeEntryAt(int index);

    protected abstract void clearEntries();

    public java.util.Set<K> keySet() {
        if (keySet == null) {
            keySet = new Set2();
        }
        return keySet;
    }

    private final class Set2 extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return new Iterator<K>() {
                private int index;
                // Set by next and cleared by remove, so remove works at most once per next and
                // throws before the first next.
                private boolean canRemove;

                @Override
                public boolean hasNext() {
                    // Reads the live size on each call, so the iterator follows removals made
                    // through it.
                    return index < getSize();
                }

                @Override
                @SuppressWarnings("unchecked")
                public K next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    canRemove = true;
                    return (K) getEntry(index++, 0);
                }

                @Override
                public void remove() {
                    if (!canRemove) {
                        throw new IllegalStateException();
                    }
                    canRemove = false;
                    // Steps the cursor back to the returned entry before removing it. If removal
                    // moves later entries down one slot, the next call then reads the element that
                    // followed. For example, next returns entry 2 and the cursor is 3; remove
                    // deletes entry 2 and leaves the cursor at 2.
                    removeEntryAt(--index);
                }
            };
        }

        @Override
        public int size() {
            return getSize();
        }

        @Override
        public boolean contains(Object o) {
            return indexOfKey(o) >= 0;
        }

        @Override
        public boolean remove(Object o) {
            int index = indexOfKey(o);
            if (index < 0) {
                return false;
            }
            removeEntryAt(index);
            return true;
        }

        @Override
        public void clear() {
            clearEntries();
        }
    }
}
