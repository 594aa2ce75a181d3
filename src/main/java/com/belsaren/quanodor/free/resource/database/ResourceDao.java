/*
 * Stores one resource entity and finds an entity by key.
 */
package com.belsaren.quanodor.free.resource.database;

public interface ResourceDao {

    void insert(ResourceEntity resource);

    ResourceEntity findByKey(String key);
}
