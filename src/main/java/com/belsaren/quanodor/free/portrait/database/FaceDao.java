/*
 * Stores portraits: bulk insert, clear all, and read all.
 */
package com.belsaren.quanodor.free.portrait.database;

import java.util.List;

public interface FaceDao {

    void insertAll(List<PortraitEntity> list);

    void deleteAll();

    List<PortraitEntity> getAll();
}
