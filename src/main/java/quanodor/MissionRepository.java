/*
 * Loads the mission list either from a local database table or from the server, and loads single
 * missions from the server only. loadMissions picks the source from a store timestamp kept in
 * AppPrefs. A server list goes through parseMissionList, which replaces the whole table and
 * records both the server's sync value and the local store time. Cached reads run on a background
 * executor, and results and errors reach the callback on the UI thread.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.square.database.SquareDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionRepository {
    private final static String DEFAULT_PATH_A = StringDecryptor.decrypt("");
    private final static String DEFAULT_PATH_B = StringDecryptor.decrypt("");
    private final static String DEFAULT_PATH_C = StringDecryptor.decrypt("");
    private final static String DEFAULT_PATH_D = StringDecryptor.decrypt("");
    /**
     * Built eagerly when the class loads, so the context it keeps is whatever
     * DeviceIds.getContext() returns at that moment.
     */
    private static final MissionRepository INSTANCE = new MissionRepository();
    private Context context = null;
    /**
     * Starts from the value persisted in AppPrefs and is overwritten by each parsed list response.
     */
    private long lastSyncTime = 0;

    public static MissionRepository getInstance() {
        return INSTANCE;
    }

    private MissionRepository() {
        context = DeviceIds.getContext();
        lastSyncTime = AppPrefs.getInstance().getTimestampD();
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * The sync value is read and persisted before the array is parsed, so it is updated even if
     * getJSONArray then throws. The table is cleared and refilled with exactly the parsed list.
     * Timestamp B, which loadMissions uses to judge freshness, changes only when both delete and
     * insert finish without an exception. A storage failure still returns the list.
     */
    private List<Mission> parseMissionList(JSONObject json) throws JSONException {
        lastSyncTime = json.getLong(StringDecryptor.decrypt(""));
        AppPrefs.getInstance().setTimestampD(lastSyncTime);

        JSONArray missionList = json.getJSONArray(StringDecryptor.decrypt(""));
        List<Mission> missions = new ArrayList<>();

        for (int i = 0; i < missionList.length(); i++) {
            JSONObject missionData = missionList.getJSONObject(i);
            Mission mission = new Mission(missionData, true);
            missions.add(mission);
        }

        try {
            MissionDao dao = getDao(context);
            dao.deleteAll();
            dao.insertAll(missions);

            AppPrefs.getInstance().setTimestampB(System.currentTimeMillis());
        } catch (Exception ex) {
        }

        return missions;
    }

    /**
     * Returns a request id in both branches: the one from registerCallback on the cached path, or
     * the one postJsonAsync returns. The cache counts as fresh when timestamp B is set, not later
     * than now, and at most level minutes old. With level 5 the window is 5 * 60 * 1000 = 300000
     * ms, so a store 200000 ms ago is fresh and one 400000 ms ago is not. Passing check = true
     * skips the cache.
     */
    public long loadMissions(boolean check, final NetRequests.ResultCallback<List<Mission>> callback) {
        long lastTime = AppPrefs.getInstance().getTimestampB();
        long nowTime = System.currentTimeMillis();
        long level = ConfigManager5.getDefaultLevel();
        boolean valid = (lastTime != 0)
                && (nowTime >= lastTime)
                && (nowTime - lastTime <= level * 60 * 1000);


        if (valid && !check) {
            long postId = NetRequests.registerCallback(callback);
            // handleLoadTask only forwards a failure of the background task, because successes are
            // delivered from inside loadCachedMissions.
            Task.call(() -> loadCachedMissions(callback, postId), Task.BACKGROUND_EXECUTOR).continueWith(task -> handleLoadTask(callback, task));
            return postId;
        } else {
            return NetRequests.postJsonAsync(
                    ApiUrls.withBaseUrl(DEFAULT_PATH_C),
                    (params) -> ignoreBody(params),
                    (response) -> parseCacheResponse(response),
                    callback);

        }
    }

    /**
     * Each cached mission's materials, artifacts and awards are reloaded on the background thread
     * before the list is posted to the UI thread. A null or empty result falls back to postJson,
     * which gets the id registered earlier instead of the callback, and whose parsed list refills
     * the table.
     */
    private Void loadCachedMissions(NetRequests.ResultCallback<List<Mission>> callback, long postId) throws Exception {
        List<Mission> missions = getDao(context).queryMissions();

        if (missions != null && missions.size() > 0) {
            for (Mission mission : missions) {
                mission.reloadMaterials();
                mission.reloadValidArtifacts();
                mission.reloadAwards();
            }

            Task.call(() -> notifyMissions(callback, missions), Task.UI_THREAD_EXECUTOR);
        } else {
            NetRequests.postJson(
                    ApiUrls.withBaseUrl(DEFAULT_PATH_C),
                    (params) -> ignoreRequest(params),
                    (response) -> parseNetworkResponse(response),
                    postId);
        }

        return null;
    }

    private static Void notifyMissions(NetRequests.ResultCallback<List<Mission>> callback,
                                       List<Mission> missions) throws Exception {
        callback.onSuccess(missions);
        return null;
    }

    private List<Mission> parseNetworkResponse(Object response) throws JSONException {
        List<Mission> missions = null;

        if (response instanceof JSONObject) {
            missions = parseMissionList((JSONObject) response);
        } else {
            throw new JSONException(StringDecryptor.decrypt(""));
        }

        return missions;
    }

    /**
     * Exceptions from the database read or the fallback request surface here and go to onFailure2
     * with code -991 and the exception message, on the UI thread.
     */
    private static Void handleLoadTask(NetRequests.ResultCallback<List<Mission>> callback, Task<Void> task) throws Exception {
        Exception error = task.getError();

        if (error != null) {
            Task.call(() -> notifyError(callback, error), Task.UI_THREAD_EXECUTOR);
        }

        return null;
    }

    private static Void notifyError(NetRequests.ResultCallback<List<Mission>> callback,
                                    Exception error) throws Exception {
        callback.onFailure2(-991, error.getMessage());
        return null;
    }

    /**
     * Same parsing as parseNetworkResponse; any non-JSONObject response is rejected with a
     * JSONException.
     */
    private List<Mission> parseCacheResponse(Object response) throws JSONException {
        List<Mission> missions = null;

        if (response instanceof JSONObject) {
            missions = parseMissionList((JSONObject) response);
        } else {
            throw new JSONException(StringDecryptor.decrypt(""));
        }

        return missions;
    }

    /**
     * Fetches one mission straight from the server; the database and lastSyncTime are left
     * untouched.
     */
    public long loadMission(long missionId, NetRequests.ResultCallback<Mission> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(DEFAULT_PATH_D),
                (params) -> putMissionId(missionId, params),
                (json) -> parseMission(json),
                callback);
    }

    private static void putMissionId(long missionId, JSONObject params) throws JSONException {
        params.put(StringDecryptor.decrypt(""), missionId);
    }

    private static Mission parseMission(Object response) throws JSONException {
        Mission mission = null;

        if (response instanceof JSONObject) {
            // getJSONObject throws if the nested mission object is absent.
            JSONObject missionJson = ((JSONObject) response).getJSONObject(StringDecryptor.decrypt(""));
            mission = new Mission(missionJson, false);
        } else {
            throw new JSONException(StringDecryptor.decrypt(""));
        }

        return mission;
    }

    private MissionDao getDao(Context context) {
        return SquareDatabase.Companion.getDatabase(context).getPostDao();
    }

    /**
     * Both list requests leave the parameter object empty, so they send no fields of their own.
     */
    private static void ignoreBody(JSONObject params) throws JSONException {
    }

    private static void ignoreRequest(JSONObject params) throws JSONException {
    }
}
