/*
 * An LRU cache that also keeps a HashMap from each key to its cache node, so findEntry and
 * containsKey answer from that map. put adds only absent keys and never overwrites. remove clears
 * both the base cache and the map.
 */
package quanodor;

import java.util.HashMap;
import java.util.Map;

public class CacheMap<K, V> extends BaseLruCache<K, V> {
    /**
     * Holds the node returned by insertEntry for each key; it must change together with the base
     * cache's own nodes.
     */
    private HashMap<K, BaseLruCache.CacheNode<K, V> > entries = new HashMap<K, BaseLruCache.CacheNode<K, V> >();
    
    @Override
    protected CacheNode<K, V> findEntry(final K k) {
        return this.entries.get(k);
    }
    
    // Keeps an existing value; the key is only added when absent
    @Override
    public V put(final K k, final V v) {
        final BaseLruCache.CacheNode<K, V> entry = this.findEntry((K)k);
        if (entry != null) {
            // Returns the value already stored and discards the new one.
            return entry.value;
        }
        this.entries.put(k, (BaseLruCache.CacheNode<K, V>)insertEntry((K)k, (V)v));
        return null;
    }
    
    @Override
    public V remove(final K k) {
        // The node is removed from the base cache first, then from the key index.
        final V value = super.remove((K)k);
        this.entries.remove(k);
        return value;
    }
    
    public boolean containsKey(final K k) {
        return this.entries.containsKey(k);
    }
    
    public Map.Entry<K, V> getMapEntry(final K k) {
        Object entry;
        if (this.containsKey((K)k)) {
            // Gives the node's linked entry; keys not in the index give null.
            entry = this.entries.get(k).linkedEntry;
        }
        else {
            entry = null;
        }
        return (Map.Entry<K, V>)entry;
    }
}
