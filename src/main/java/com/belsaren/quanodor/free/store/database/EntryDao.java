/*
 * Inserts cache entries and deletes or finds one by string key.
 */
package com.belsaren.quanodor.free.store.database;

public interface EntryDao {

    void insert(CacheEntry2 cacheEntry2);

    void deleteByKey(String key);

    CacheEntry2 findByKey(String key);
}
