/*
 * Declares the three operations on cache entries that CacheDaoImpl carries out through Room.
 */
package com.belsaren.quanodor.free.store.database;

import java.util.List;

public interface CacheDao {

    void insert(CacheEntry cacheEntry);

    void update(CacheEntry cacheEntry);

    List<CacheEntry> loadByKey(long key);
}
