/*
 * Caches the mission list fetched from MissionRepository and answers lookups by mission mode
 * against it. loadMissions fills the list asynchronously only when the square feature is enabled,
 * and the lookups find nothing until a load succeeds. release cancels the stored per-mission
 * requests and the list load.
 */
package quanodor;

import android.util.LongSparseArray;

import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.List;

public class MissionCache {
    private static final String tag = StringDecryptor.decrypt("");
    private List<Mission> missions;
    private long loadRequestId;
    private LongSparseArray<Mission> missionById;
    private LongSparseArray<List<Object>> missionLists;
    private LongSparseArray<Long> missionRequestIds;

    public MissionCache() {
        // -1 marks that no load is in flight; both load callbacks set it back to -1.
        this.loadRequestId = -1L;
        this.missionById = new LongSparseArray<>();
        this.missionLists = new LongSparseArray<>();
        this.missionRequestIds = new LongSparseArray<>();
    }

    public void release() {
        // Cancels each per-mission request id held in missionRequestIds.
        for (int i = 0; i < this.missionRequestIds.size(); ++i) {
            long key = this.missionRequestIds.keyAt(i);
            Long value = this.missionRequestIds.get(key);
            if (value != null) {
                NetRequests.cancelCallbacks(new long[]{value.longValue()});
            }
        }
        this.missionRequestIds.clear();
        for (int i = 0; i < this.missionLists.size(); ++i) {
            long key = this.missionRequestIds.keyAt(i);
            List list = (List) this.missionLists.get(key);
            list.clear();
        }
        this.missionLists.clear();
        this.missionRequestIds.clear();
        NetRequests.cancelCallbacks(new long[]{this.loadRequestId});
    }

    public void loadMissions(final LoadFinishListener listener) {
        // When the feature is disabled, nothing is requested and the listener is never called.
        if (!SquareShareManager.isEnabled()) {
            return;
        }
        this.loadRequestId = MissionRepository.getInstance().loadMissions(false, new NetRequests.ResultCallback<List<Mission>>() {
            @Override
            public void onSuccess(List<Mission> missions) {
                // A successful load replaces the whole cached list, and the listener, if any,
                // receives that list.
                MissionCache.this.missions = missions;
                MissionCache.this.loadRequestId = -1L;
                if (listener != null) {
                    listener.onLoadFinish(MissionCache.this.missions);
                }
            }

            @Override
            public void onFailure2(int code, String msg) {
                // On failure the listener is not notified and any list loaded earlier stays.
                MissionCache.this.loadRequestId = -1L;
            }
        });
    }

    // Only the first mission of the given mode is considered.
    public Mission findMissionByType(int type) {
        Mission searchMission = null;
        if (missions != null) {
            for (Mission mission : missions) {
                if (mission.getMode() == type) {
                    // That first mission is returned only if its category is 1 or it is finished;
                    // otherwise the result is null, even if a later mission of the same mode
                    // qualifies.
                    if (mission.getCategory() == 1 || mission.isFinished()) {
                        searchMission = mission;
                    }
                    break;
                }
            }
        }
        return searchMission;
    }

    public List<Mission> filterMissionsByType(int type) {
        // null means no list has been loaded, while a loaded list with no match gives an empty
        // list. Unlike findMissionByType, this returns every matching mission in list order.
        if (missions != null) {
            List<Mission> searchMissions = new ArrayList<>(5);
            for (Mission mission : missions) {
                if (mission.getMode() == type && (mission.getCategory() == 1 || mission.isFinished())) {
                    searchMissions.add(mission);
                }
            }
            return searchMissions;
        }
        return null;
    }

    public interface LoadFinishListener {
        void onLoadFinish(List<Mission> list);
    }
}
