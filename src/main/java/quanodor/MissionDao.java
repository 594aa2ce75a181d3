/*
 * Declares the three Mission operations: clearing, bulk inserting and listing.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

public interface MissionDao {
    void deleteAll();

    void insertAll(List<Mission> list);

    List<Mission> queryMissions();
}
