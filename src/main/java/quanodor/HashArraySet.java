/*
 * Set kept in two parallel arrays: element hash codes sorted ascending, and the elements in
 * matching slots. Lookup binary-searches the hashes, then scans the run of equal hashes. add and
 * removeAt shift the tails with System.arraycopy and grow or shrink the arrays. Spare arrays of
 * capacity 4 or 8 pass through two class-wide caches guarded by the class lock, and iteration uses
 * a lazily built CollectionView.
 */
package quanodor;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class HashArraySet<E> implements Collection<E>, Set<E> {

    private static final String decodedString = StringDecryptor.decrypt("");
    /**
     * Shared zero-length arrays used by empty sets; their length is neither 4 nor 8, so
     * recycleArrays never caches them.
     */
    private static final int[] emptyHashes = new int[0];

    private static final Object[] emptyArray = new Object[0];
    private static final int BASE_SIZE = 4;
    private static final int TWICE_BASE_SIZE = 8;
    /**
     * Head of a linked stack of cached 4-slot value arrays: slot 0 points to the next cached array
     * and slot 1 holds its paired hash array.
     */
    private static Object[] sBaseCache;
    private static int sBaseCacheSize;
    private static Object[] sTwiceBaseCache;
    private static int sTwiceBaseCacheSize;
    /**
     * Sorted ascending over the first count slots; hashes[i] is the hash of values[i], and null is
     * stored with hash 0.
     */
    private int[] hashes;
    Object[] values;
    /**
     * Number of live elements; slots from count up to the array length are unused.
     */
    int count;
    private CollectionView<E, E> mapView;

    /**
     * Returns the slot of key, or the complement of an insertion point. Equal hashes form a
     * contiguous run and the binary search may land anywhere in it, so the code scans right, then
     * left. A miss returns ~end, just past the run; e.g. hashes {3,5,5,9} with an absent hash-5
     * key returns ~3 = -4.
     */
    private int indexOf(Object key, int hash) {
        final int N = count;
        if (N == 0) {
            return ~0;
        }
        int index = ArrayUtils.binarySearchInts(hashes, N, hash);
        if (index < 0) {
            // No element has this hash; the negative result already encodes the insertion point.
            return index;
        }
        if (key.equals(values[index])) {
            return index;
        }
        int end = index + 1;
        while (end < N && hashes[end] == hash) {
            if (key.equals(values[end])) {
                return end;
            }
            end++;
        }
        index = index - 1;
        while (index >= 0 && hashes[index] == hash) {
            if (key.equals(values[index])) {
                return index;
            }
            index--;
        }
        return ~end;
    }

    /**
     * Same search for hash 0, comparing by identity with null because non-null elements whose
     * hashCode is 0 share the run.
     */
    private int indexOfNull() {
        final int N = count;
        if (N == 0) {
            return ~0;
        }
        int index = ArrayUtils.binarySearchInts(hashes, N, 0);
        if (index < 0) {
            return index;
        }
        if (null == values[index]) {
            return index;
        }
        int end = index + 1;
        while (end < N && hashes[end] == 0) {
            if (null == values[end]) {
                return end;
            }
            end++;
        }
        index = index - 1;
        while (index >= 0 && hashes[index] == 0) {
            if (null == values[index]) {
                return index;
            }
            index--;
        }
        return ~end;
    }

    /**
     * Sizes 8 and 4 reuse a cached pair when one exists: the cached array becomes values, its slot
     * 0 gives the next cache head, and slot 1 gives the hash array, with both slots cleared. Other
     * sizes, or an empty cache, allocate fresh arrays.
     */
    private void allocArrays(final int size) {
        if (size == TWICE_BASE_SIZE) {
            synchronized (HashArraySet.class) {
                if (sTwiceBaseCache != null) {
                    final Object[] array = sTwiceBaseCache;
                    values = array;
                    sTwiceBaseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    sTwiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == BASE_SIZE) {
            synchronized (HashArraySet.class) {
                if (sBaseCache != null) {
                    final Object[] array = sBaseCache;
                    values = array;
                    sBaseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    sBaseCacheSize--;
                    return;
                }
            }
        }

        hashes = new int[size];
        values = new Object[size];
    }

    /**
     * Pushes arrays of length 4 or 8 onto their cache while it holds fewer than 10, nulling used
     * slots from size-1 down to 2 so no element stays referenced. Other lengths are dropped, and
     * the caller must stop using both arrays.
     */
    private static void recycleArrays(int[] array, Object[] values, int size) {
        if (array.length == TWICE_BASE_SIZE) {
            synchronized (HashArraySet.class) {
                if (sTwiceBaseCacheSize < 10) {
                    values[0] = sTwiceBaseCache;
                    values[1] = array;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    sTwiceBaseCache = values;
                    sTwiceBaseCacheSize++;
                }
            }
        } else if (array.length == BASE_SIZE) {
            synchronized (HashArraySet.class) {
                if (sBaseCacheSize < 10) {
                    values[0] = sBaseCache;
                    values[1] = array;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    sBaseCache = values;
                    sBaseCacheSize++;
                }
            }
        }
    }

    public HashArraySet() {
        this(0);
    }

    /**
     * A capacity of 0 shares the empty arrays; capacities of 4 or 8 may pick up cached arrays
     * through allocArrays.
     */
    public HashArraySet(int capacity) {
        if (capacity == 0) {
            hashes = emptyHashes;
            values = emptyArray;
        } else {
            allocArrays(capacity);
        }
        count = 0;
    }

    @Override
    public void clear() {
        // An empty set may still hold allocated arrays; those are kept rather than recycled.
        if (count != 0) {
            recycleArrays(hashes, values, count);
            hashes = emptyHashes;
            values = emptyArray;
            count = 0;
        }
    }

    /**
     * Only grows; the first count entries are copied over and the old pair goes to recycleArrays.
     */
    public void ensureCapacity(int minimumCapacity) {
        final int oSize = count;
        if (hashes.length < minimumCapacity) {
            final int[] oHashes = hashes;
            final Object[] oValues = values;
            allocArrays(minimumCapacity);
            if (count > 0) {
                System.arraycopy(oHashes, 0, hashes, 0, oSize);
                System.arraycopy(oValues, 0, values, 0, oSize);
            }
            recycleArrays(oHashes, oValues, oSize);
        }
    }

    @Override
    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    public int indexOf(Object key) {
        // null cannot call hashCode, so it takes the hash-0 search.
        return (key == null) ? indexOfNull() : indexOf(key, key.hashCode());
    }

    public E valueAt(int index) {
        return (E) values[index];
    }

    @Override
    public boolean isEmpty() {
        return count <= 0;
    }

    @Override
    public boolean add(E value) {
        int index;
        int hash;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }
        if (index >= 0) {
            return false;
        }

        index = ~index;
        if (count >= hashes.length) {
            // Growth steps: below 4 elements grow to 4, below 8 grow to 8, otherwise by half; e.g.
            // 4 -> 8 and 8 -> 12, so the small sizes can come from the caches.
            int n = count >= (BASE_SIZE << 1) ? (count + (count >> 1))
                    : (count >= BASE_SIZE ? (BASE_SIZE << 1) : BASE_SIZE);

            final int[] oHashes = hashes;
            final Object[] oValues = values;
            allocArrays(n);

            if (hashes.length > 0) {
                System.arraycopy(oHashes, 0, hashes, 0, oHashes.length);
                System.arraycopy(oValues, 0, values, 0, oValues.length);
            }
            // The old arrays are recycled only after their contents are copied.
            recycleArrays(oHashes, oValues, count);
        }

        // Opens a gap at index by shifting the tail one slot right, keeping hashes sorted.
        if (index < count) {
            System.arraycopy(hashes, index, hashes, index + 1, count - index);
            System.arraycopy(values, index, values, index + 1, count - index);
        }

        hashes[index] = hash;
        values[index] = value;
        count++;
        return true;
    }

    @Override
    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Removing the last element releases the arrays. When capacity exceeds 8 and under a third is
     * used, the set shrinks to 1.5 times the pre-removal count, or 8 for small counts; e.g.
     * capacity 24 with count 7 shrinks to 8. Otherwise the tail shifts left.
     */
    public E removeAt(int index) {
        final Object old = values[index];
        if (count <= 1) {
            recycleArrays(hashes, values, count);
            hashes = emptyHashes;
            values = emptyArray;
            count = 0;
        } else if (hashes.length > (BASE_SIZE << 1) && count < hashes.length / 3) {

            final int n = (count > (BASE_SIZE << 1)) ? (count + (count >> 1)) : (BASE_SIZE << 1);
            final int[] oHashes = hashes;
            final Object[] oValues = values;
            allocArrays(n);
            // Decrementing first makes count the new size, so the tail copy moves count - index
            // elements.
            count--;
            if (index > 0) {
                System.arraycopy(oHashes, 0, hashes, 0, index);
                System.arraycopy(oValues, 0, values, 0, index);
            }
            if (index < count) {
                System.arraycopy(oHashes, index + 1, hashes, index, count - index);
                System.arraycopy(oValues, index + 1, values, index, count - index);
            }
        } else {
            count--;
            if (index < count) {
                System.arraycopy(hashes, index + 1, hashes, index, count - index);
                System.arraycopy(values, index + 1, values, index, count - index);
            }
            // Clears the vacated last slot so the removed reference is not kept.
            values[count] = null;
        }
        return (E) old;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object[] toArray() {
        final Object[] arr = new Object[count];
        System.arraycopy(values, 0, arr, 0, count);
        return arr;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        // Too small an array is replaced by a new one of the same component type; a larger one
        // gets null right after the last element.
        if (array.length < count) {
            @SuppressWarnings("unchecked")
            final T[] newArray =
                    (T[]) Array.newInstance(array.getClass().getComponentType(), count);
            array = newArray;
        }
        System.arraycopy(values, 0, array, 0, count);
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal when the other Set has the same size and contains every element here; a
        // NullPointerException or ClassCastException from its contains counts as not equal.
        if (object instanceof Set<?>) {
            final Set<?> set = (Set<?>) object;
            if (size() != set.size()) {
                return false;
            }

            int i = 0;
            try {
                for (; i < count; i++) {
                    E mine = valueAt(i);
                    if (!set.contains(mine)) {
                        return false;
                    }
                }
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sum of the stored hashes, with null adding 0, which equals the sum of the element hash
        // codes.
        final int[] hashes = this.hashes;
        int result = 0;
        for (int i = 0, count = this.count; i < count; i++) {
            result += hashes[i];
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return StringDecryptor.decrypt("");
        }
        final StringBuilder buffer = new StringBuilder(count * 14);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(StringDecryptor.decrypt(""));
            }
            E value = valueAt(i);
            // An element that is this set itself is printed as a fixed string instead of
            // recursing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append(StringDecryptor.decrypt(""));
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Built once on first use; the anonymous view reads and edits this set directly, treating each
     * element as both key and value, while getMap and setValue throw
     * UnsupportedOperationException.
     */
    private CollectionView<E, E> getMapView() {
        if (mapView == null) {
            mapView = new CollectionView<E, E>() {
                @Override
                protected int getSize() {
                    return count;
                }

                @Override
                protected Object getEntry(int index, int offset) {
                    return values[index];
                }

                @Override
                protected int indexOfKey(Object key) {
                    return indexOf(key);
                }

                @Override
                protected int indexOfValue(Object value) {
                    return indexOf(value);
                }

                @Override
                protected Map<E, E> getMap() {
                    throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
                }

                @Override
                protected void put(E key, E value) {
                    add(key);
                }

                @Override
                protected E setValue(int index, E value) {
                    throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
                }

                @Override
                protected void removeEntryAt(int index) {
                    removeAt(index);
                }

                @Override
                protected void clearEntries() {
                    clear();
                }
            };
        }
        return mapView;
    }

    @Override
    public Iterator<E> iterator() {
        return getMapView().keySet().iterator();
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object aCollection : collection) {
            if (!contains(aCollection)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Reserves room for every incoming element up front so the loop does not regrow
        // repeatedly; duplicates leave the extra slots unused.
        ensureCapacity(count + collection.size());
        boolean added = false;
        for (E aCollection : collection) {
            added |= add(aCollection);
        }
        return added;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removed = false;
        for (Object aCollection : collection) {
            removed |= remove(aCollection);
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean removed = false;
        // Walks from the end so the left shift in removeAt moves only elements already checked.
        for (int i = count - 1; i >= 0; i--) {
            if (!collection.contains(values[i])) {
                removeAt(i);
                removed = true;
            }
        }
        return removed;
    }
}
