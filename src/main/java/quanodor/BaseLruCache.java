package quanodor;

import java.util.Map;

/**
 * The base of CacheMap: entries kept in insertion order in a linked list (androidx's SafeIterableMap keeps its entry
 * type package-private). put only adds an absent key; CacheMap finds entries through its own hash map.
 */
public class BaseLruCache<K, V> {
    private CacheNode<K, V> start;
    private CacheNode<K, V> end;

    /** Walks the list for a key's entry. */
    protected CacheNode<K, V> findEntry(K key) {
        CacheNode<K, V> node = start;
        while (node != null && !(key == null ? node.key == null : key.equals(node.key))) {
            node = node.next;
        }
        return node;
    }

    /** Appends a new entry at the end. */
    protected CacheNode<K, V> insertEntry(K key, V value) {
        CacheNode<K, V> node = new CacheNode<>(key, value);
        if (end == null) {
            start = node;
        } else {
            end.next = node;
            node.linkedEntry = end;
        }
        end = node;
        return node;
    }

    /** The value kept for the key; the value is only added when the key is absent (then null). */
    public V put(K key, V value) {
        CacheNode<K, V> node = findEntry(key);
        if (node != null) {
            return node.value;
        }
        insertEntry(key, value);
        return null;
    }

    public V remove(K key) {
        CacheNode<K, V> node = findEntry(key);
        if (node == null) {
            return null;
        }
        if (node.linkedEntry == null) {
            start = node.next;
        } else {
            node.linkedEntry.next = node.next;
        }
        if (node.next == null) {
            end = node.linkedEntry;
        } else {
            node.next.linkedEntry = node.linkedEntry;
        }
        node.next = null;
        node.linkedEntry = null;
        return node.value;
    }

    /** An entry; linkedEntry is the one before it. */
    public static class CacheNode<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        CacheNode<K, V> linkedEntry;
        CacheNode<K, V> next;

        CacheNode(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException();
        }
    }
}
