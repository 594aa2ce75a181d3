package quanodor;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;
import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;
import com.belsaren.quanodor.free.square.database.SquareDatabase;

import defPackage.AccountSession;

import org.n.account.core.model.UserAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.NetRequests.PageResult;
import quanodor.NetRequests.ResultCallback;
import quanodor.NetRequests.UploadListener;

/**
 *  Square repository.
 */
public class SquareRepository implements UgcItemSubmitter<Artifact>, UgcBeanSubmitter<Artifact> {
    private static final String reservedPath = StringDecoder.decode("");

    private static final String reservedPathTwo = StringDecoder.decode("");

    private static final String reservedPathThree = StringDecoder.decode("");

    private static final String artifactListPath = StringDecoder.decode("");

    private static final String artifactDetailPath = StringDecoder.decode("");

    private static final String likePath = StringDecoder.decode("");

    private static final String removePath = StringDecoder.decode("");

    private static final String commentPath = StringDecoder.decode("");

    private static final String followingListPath = StringDecoder.decode("");

    private static final String followerListPath = StringDecoder.decode("");

    private static final String feedPath = StringDecoder.decode("");

    private static final String publicFeedPath = StringDecoder.decode("");

    private static final String recommendListPath = StringDecoder.decode("");

    private static final String uploadPath = StringDecoder.decode("");

    private static final String userArtworkPath = StringDecoder.decode("");

    public static final String TAG = StringDecoder.decode("");

    private static final SquareRepository instance = new SquareRepository();

    private int unreadCount = 0;

    private int remoteCount = 0;

    public static SquareRepository getInstance() {
        return instance;
    }

    private Context context = null;

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getRemoteCount() {
        return remoteCount;
    }

    private SquareRepository() {
        context = DeviceIds.getContext();
    }

    private PageResult<Artifact> parseArtifactPage(long cursor, JSONObject json) throws JSONException {
        long nextCursor = json.getLong(StringDecoder.decode(""));
        boolean hasMore = json.optInt(StringDecoder.decode(""), 0) != 0;
        JSONArray items = json.getJSONArray(StringDecoder.decode(""));
        List<Artifact> results = new ArrayList<>();
        for (int i = 0; i < items.length(); ++i) {
            JSONObject item = items.getJSONObject(i);
            final Artifact artifact = new Artifact(item, false);
            results.add(artifact);
        }
        if (cursor == 0) {
            AppPrefs.getInstance().setTimestampB(System.currentTimeMillis());
        }
        AppPrefs.getInstance().setTimestampE(nextCursor);
        AppPrefs.getInstance().setFlagF(hasMore);
        try {
            ArtifactRepository dao = getDao(context);
            dao.refresh();
            dao.save(results);
        } catch (Exception e) {
        }
        return new PageResult<>(results, nextCursor, hasMore);
    }

    public long loadArtifacts(boolean invalidate, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        long prevTime = AppPrefs.getInstance().getTimestampC();
        long now = System.currentTimeMillis();
        if ((!invalidate && cursor == 0 && prevTime == 0) || (now < prevTime || now - prevTime > SquareConfig.getDefaultLevel() * 60000L)) {
            invalidate = true;
        }
        if (invalidate) {
            AppPrefs.getInstance().setTimestampE(0);
            AppPrefs.getInstance().setFlagF(false);
        }
        if (!invalidate) {
            final long requestId = NetRequests.registerCallback(callback);
            Task.call(() -> fetchLocalArtifacts(cursor, count, callback, requestId), Task.BACKGROUND_EXECUTOR)
                    .continueWith(task -> forwardTaskError(callback, task));
            return requestId;
        }
        final boolean empty = AppPrefs.getInstance().isFlagF();
        final long localCursor = AppPrefs.getInstance().getTimestampE();
        if (empty) {
            Task.call(() -> deliverEmptyCache(callback, localCursor), Task.UI_THREAD_EXECUTOR);
        }
        AppPrefs.getInstance().setTimestampE(0);
        AppPrefs.getInstance().setFlagF(false);
        long initialCursor = localCursor > 0 ? localCursor : cursor;
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(artifactListPath),
                (JSONObject json) -> putLocalPageParams(initialCursor, count, json),
                (Object result) -> parsePageResponse(cursor, result),
                callback
        );
    }

    /**
     * 先取本地缓存，缓存为空时再请求远程.
     */
    private Void fetchLocalArtifacts(long cursor, int count, final ResultCallback<PageResult<Artifact>> callback, long requestId) throws Exception {
        List<Artifact> localItems = getDao(context).getArtifacts(cursor, count);
        if (localItems != null && localItems.size() > 0) {
            for (Artifact artifact : localItems) {
                artifact.parseUser();
                artifact.parseMission();
                artifact.parseTagBeans();
                artifact.parseImagePaths();
                artifact.appendMissionTag();
            }
            final PageResult<Artifact> result = new PageResult<>(localItems, cursor + count, false);
            Task.call(() -> deliverResult(callback, result), Task.UI_THREAD_EXECUTOR);
            return null;
        }
        final boolean empty = AppPrefs.getInstance().isFlagF();
        final long localCursor = AppPrefs.getInstance().getTimestampE();
        if (empty) {
            Task.call(() -> deliverEmptyResult(callback, localCursor), Task.UI_THREAD_EXECUTOR);
        }
        AppPrefs.getInstance().setTimestampE(0);
        AppPrefs.getInstance().setFlagF(false);
        long initialCursor = localCursor > 0 ? localCursor : cursor;
        NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(artifactListPath),
                (JSONObject json) -> putCachedPageParams(initialCursor, count, json),
                (Object result) -> parseArtifactPageObject(cursor, result),
                requestId
        );
        return null;
    }

    private static Void deliverResult(ResultCallback<PageResult<Artifact>> callback, PageResult<Artifact> result) throws Exception {
        callback.onSuccess(result);
        return null;
    }

    private static Void deliverEmptyResult(ResultCallback<PageResult<Artifact>> callback, long localCursor) throws Exception {
        callback.onSuccess(new PageResult<>(new ArrayList<>(), localCursor, true));
        return null;
    }

    private static void putCachedPageParams(long localCursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), localCursor);
        json.put(StringDecoder.decode(""), count);
    }

    private PageResult<Artifact> parseArtifactPageObject(long cursor, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        return parseArtifactPage(cursor, (JSONObject) object);
    }

    private static Void forwardTaskError(ResultCallback<PageResult<Artifact>> callback, Task<Void> task) throws Exception {
        final Exception error = task.getError();
        if (error != null) {
            Task.call(() -> reportError(callback, error), Task.UI_THREAD_EXECUTOR);
        }
        return null;
    }

    private static Void reportError(ResultCallback<PageResult<Artifact>> callback, Exception error) throws Exception {
        callback.onFailure(-991, error.getMessage());
        return null;
    }

    private static Void deliverEmptyCache(ResultCallback<PageResult<Artifact>> callback, long localCursor) throws Exception {
        callback.onSuccess(new PageResult<>(new ArrayList<>(), localCursor, true));
        return null;
    }

    private static void putLocalPageParams(long localCursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), localCursor);
        json.put(StringDecoder.decode(""), count);
    }

    private PageResult<Artifact> parsePageResponse(long cursor, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        return parseArtifactPage(cursor, (JSONObject) object);
    }

    public long fetchArtifactDetail(long id, final ResultCallback<Artifact> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(artifactDetailPath),
                (JSONObject json) -> putArtifactIdParam(id, json),
                (Object result) -> parseArtifactDetail(result),
                callback
        );
    }

    private static void putArtifactIdParam(long id, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), id);
    }

    private static Artifact parseArtifactDetail(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        JSONObject item = ((JSONObject) object).getJSONObject(StringDecoder.decode(""));
        return new Artifact(item, false);
    }

    public long fetchUserArtworks(long userId, String title, final ResultCallback<ArtifactGroup> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(userArtworkPath),
                (JSONObject json) -> putUserArtworkParams(userId, title, json),
                (Object result) -> parseUserArtworks(result),
                callback
        );
    }

    private static void putUserArtworkParams(long userId, String title, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), title);
        json.put(StringDecoder.decode(""), 0);
        json.put(StringDecoder.decode(""), 10);
    }

    private static ArtifactGroup parseUserArtworks(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        JSONObject result = (JSONObject) object;
        JSONObject artistPageJson = result.optJSONObject(StringDecoder.decode(""));
        Artifact artistPage = null;
        if (artistPageJson != null) {
            artistPage = new Artifact(artistPageJson, false);
        }
        List<Artifact> latestArtifacts = null;
        JSONArray artifactJson = result.optJSONArray(StringDecoder.decode(""));
        if (artifactJson != null) {
            latestArtifacts = new ArrayList<>(artifactJson.length());
            for (int i = 0; i < artifactJson.length(); ++i) {
                Object item = artifactJson.get(i);
                if (item instanceof JSONObject) {
                    latestArtifacts.add(new Artifact((JSONObject) item, false));
                }
            }
        }
        return new ArtifactGroup(artistPage, latestArtifacts);
    }

    public long fetchFollowingList(long userId, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        return fetchWithBuilder(
                ApiUrls.withBaseUrl(followingListPath),
                (JSONObject json) -> putFollowingParams(userId, cursor, count, json),
                callback
        );
    }

    private static void putFollowingParams(long userId, long cursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), cursor);
        json.put(StringDecoder.decode(""), count);
    }

    public long fetchFollowerList(long userId, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        return fetchWithBuilder(
                ApiUrls.withBaseUrl(followerListPath),
                (JSONObject json) -> putFollowerParams(userId, cursor, count, json),
                callback
        );
    }

    private static void putFollowerParams(long userId, long cursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), cursor);
        json.put(StringDecoder.decode(""), count);
    }

    public long fetchFeed(long userId, long cursor, long timestamp, int count, String title, boolean requestPublic, final ResultCallback<PageResult<Artifact>> callback) {
        String path = requestPublic ? publicFeedPath : feedPath;
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(path),
                (JSONObject json) -> putFeedParams(userId, requestPublic, title, timestamp, cursor, count, json),
                (Object result) -> parseFeedPage(requestPublic, result),
                callback
        );
    }

    private static void putFeedParams(long userId, boolean requestPublic, String title, long timestamp, long cursor, int count, JSONObject json) throws JSONException {
        if (userId > 0) {
            json.put(StringDecoder.decode(""), userId);
        }
        if (!requestPublic && !TextUtils.equals(title, AccountSession.INSTANCE.getUserId())) {
            json.put(StringDecoder.decode(""), 1);
        }
        if (!requestPublic) {
            json.put(StringDecoder.decode(""), timestamp);
        }
        json.put(StringDecoder.decode(""), title);
        json.put(StringDecoder.decode(""), cursor);
        json.put(StringDecoder.decode(""), count);
    }

    private PageResult<Artifact> parseFeedPage(boolean requestPublic, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        JSONObject result = (JSONObject) object;
        long nextCursor = result.getLong(StringDecoder.decode(""));
        boolean hasMore = result.optInt(StringDecoder.decode(""), 0) != 0;
        if (requestPublic) {
            remoteCount = result.optInt(StringDecoder.decode(""), 0);
        } else {
            unreadCount = result.optInt(StringDecoder.decode(""), 0);
        }
        long fetchedTimestamp = result.optLong(StringDecoder.decode(""));
        JSONArray items = result.optJSONArray(StringDecoder.decode(""));
        List<Artifact> pageItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                pageItems.add(new Artifact(item, true));
            }
        }
        PageResult<Artifact> pageResult = new PageResult<>(pageItems, nextCursor, fetchedTimestamp, hasMore, requestPublic ? remoteCount : unreadCount);
        return pageResult;
    }

    private long fetchWithBuilder(String path, NetRequests.ParamsWriter builder2, final ResultCallback<PageResult<Artifact>> callback) {
        return NetRequests.postJsonAsync(
                path,
                builder2,
                (Object result) -> parseFeedResponse(result),
                callback
        );
    }

    private static PageResult<Artifact> parseFeedResponse(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        JSONObject result = (JSONObject) object;
        long nextCursor = result.getLong(StringDecoder.decode(""));
        boolean hasMore = result.optInt(StringDecoder.decode(""), 0) != 0;
        JSONArray items = result.optJSONArray(StringDecoder.decode(""));
        List<Artifact> pageItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                pageItems.add(new Artifact(item, true));
            }
        }
        return new PageResult<>(pageItems, nextCursor, hasMore);
    }

    @Override
    public long submit(Artifact item, boolean like, final ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(likePath),
                (JSONObject json) -> putLikeParams(item, like, json),
                (Object result) -> applyLikeResult(item, like, result),
                callback
        );
    }

    private static void putLikeParams(Artifact item, boolean like, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), item.getTimestamp());
        if (item.getMission() != null && item.getMission().getId() > 0) {
            json.put(StringDecoder.decode(""), item.getMission().getId());
        }
        json.put(StringDecoder.decode(""), like ? 1 : 0);
    }

    private Boolean applyLikeResult(Artifact item, boolean like, Object result) throws JSONException {
        if (!(result instanceof JSONObject)) {
            throw new JSONException(StringDecoder.decode(""));
        }
        boolean serverLike = ((JSONObject) result).getInt(StringDecoder.decode("")) != 0;
        try {
            ArtifactRepository dao = getDao(context);
            dao.updateLike(item.getTimestamp(), like, serverLike ? 1 : -1L);
        } catch (Exception e) {
        }
        return serverLike;
    }

    @Override
    public long submit(Artifact source, final ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(removePath),
                (JSONObject json) -> putArtifactId(source, json),
                (Object result) -> applyRemoveResult(source, result),
                callback
        );
    }

    private static void putArtifactId(Artifact source, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), source.getTimestamp());
    }

    private Boolean applyRemoveResult(Artifact source, Object result) throws JSONException {
        try {
            getDao(context).delete(source.getTimestamp());
        } catch (Exception e) {
        }
        if (unreadCount > 0) {
            unreadCount--;
        }
        return true;
    }

    public long removeArtifactSync(Artifact source) throws ApiException {
        return ApiRequest.request(
                ApiUrls.withBaseUrl(removePath),
                (JSONObject json) -> {
                    try {
                        json.put(StringDecoder.decode(""), source.getTimestamp());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                },
                (Object result) -> {
                    try {
                        getDao(context).delete(source.getTimestamp());
                        if (unreadCount > 0) {
                            unreadCount--;
                        }
                        return source.getTimestamp();
                    } catch (Exception e) {
                        return -1L;
                    }
                }
        );
    }

    public long addComment(Artifact parent, String content, String target, final ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(commentPath),
                (JSONObject json) -> putCommentParams(parent, content, target, json),
                (Object result) -> applyCommentResult(parent, result),
                callback
        );
    }

    private static void putCommentParams(Artifact parent, String content, String target, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), parent.getTimestamp());
        if (parent.getMission() != null && parent.getMission().getId() > 0) {
            json.put(StringDecoder.decode(""), parent.getMission().getId());
        }
        json.put(StringDecoder.decode(""), content);
        if (!TextUtils.isEmpty(target)) {
            json.put(StringDecoder.decode(""), target);
        }
    }

    private Boolean applyCommentResult(Artifact parent, Object result) throws JSONException {
        try {
            ArtifactRepository dao = getDao(context);
            dao.delete(parent.getTimestamp());
        } catch (Exception e) {
        }
        return true;
    }

    public long uploadArtifact(String filePath, long typeId, String description, long missionId, String tags, String extraName, String extraId, final UploadListener callback) {
        Task.call(() -> notifyUploadStart(callback), Task.UI_THREAD_EXECUTOR);
        String fileDigest;
        try {
            fileDigest = FileChecksum.compute(new File(filePath));
        } catch (Exception e) {
            Task.call(() -> notifyUploadError(callback, e), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        if (fileDigest == null) {
            Task.call(() -> notifyFileEmpty(callback), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        UserAccount account = AccountHelper.getCurrentAccount(context);
        if (account == null) {
            Task.call(() -> notifyNoAccount(callback), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), context.getPackageName());
        params.put(StringDecoder.decode(""), fileDigest);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), String.valueOf(typeId));
        params.put(StringDecoder.decode(""), String.valueOf(missionId));
        if (!TextUtils.isEmpty(tags)) {
            params.put(StringDecoder.decode(""), tags);
        }
        // the second value is only sent together with the first
        if (!TextUtils.isEmpty(extraId)) {
            params.put(StringDecoder.decode(""), extraId);
            if (!TextUtils.isEmpty(extraName)) {
                params.put(StringDecoder.decode(""), extraName);
            }
        }
        if (!TextUtils.isEmpty(description)) {
            params.put(StringDecoder.decode(""), description);
        }
        params.put(StringDecoder.decode(""), account.userId);
        String commonHeader;
        try {
            JSONObject header = new JSONObject();
            NetConfig.getInstance().getCommonNetHeader(header);
            commonHeader = header.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            commonHeader = "";
        }
        params.put(StringDecoder.decode(""), commonHeader);
        String uploadUrl = ApiUrls.withUploadBaseUrl(SquareRepository.uploadPath);
        String extension = filePath.substring(filePath.lastIndexOf(StringDecoder.decode("")), filePath.length());
        return NetRequests.uploadFile(uploadUrl, filePath, params,
                StringDecoder.decode("").equals(extension) ? MediaType.parse(StringDecoder.decode(""))
                        : MediaType.parse(StringDecoder.decode("")), callback);
    }

    private static Void notifyUploadStart(UploadListener callback) throws Exception {
        callback.onStart();
        return null;
    }

    private static Void notifyUploadError(UploadListener callback, Exception e) throws Exception {
        callback.onFailure(-998, StringDecoder.decode("") + e.getMessage());
        return null;
    }

    private static Void notifyFileEmpty(UploadListener callback) throws Exception {
        callback.onFailure(-998, StringDecoder.decode(""));
        return null;
    }

    private static Void notifyNoAccount(UploadListener callback) throws Exception {
        callback.onFailure(-996, StringDecoder.decode(""));
        return null;
    }

    private ArtifactRepository getDao(Context context) {
        return SquareDatabase.Companion.getInstance(context).getSquareDao();
    }

    /**
     * 拉取推荐列表
     */
    public ResultHolder<Artifact> fetchRecommendList() throws ApiException {
        return ApiRequest.request(
                ApiUrls.withBaseUrl(recommendListPath),
                (JSONObject params) -> putRecommendParams(params),
                (Object result) -> parseRecommendSafe(result));
    }

    private static UnitResult putRecommendParams(JSONObject params) {
        try {
            params.put(StringDecoder.decode(""), 0);
            params.put(StringDecoder.decode(""), 100);
            params.put(StringDecoder.decode(""), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private ResultHolder parseRecommendSafe(Object result) {
        try {
            return parseRecommendList(result);
        } catch (ApiException apiException) {
            apiException.printStackTrace();
        }
        return null;
    }

    private ResultHolder<Artifact> parseRecommendList(Object result) throws ApiException {
        ResultHolder<Artifact> holder = new ResultHolder<>();
        try {
            if (result instanceof JSONObject) {
                JSONObject json = (JSONObject) result;
                JSONArray artifacts = json.optJSONArray(StringDecoder.decode(""));
                List<Artifact> list = new ArrayList<>();
                for (int i = 0; i < artifacts.length(); ++i) {
                    JSONObject item = artifacts.getJSONObject(i);
                    list.add(new Artifact(item, false));
                }
                holder.setItems(list);
                JSONObject pager = json.optJSONObject(StringDecoder.decode(""));
                CacheWindow cacheWindow = new CacheWindow(
                        pager.optString(StringDecoder.decode("")),
                        pager.optInt(StringDecoder.decode("")),
                        pager.optLong(StringDecoder.decode("")),
                        pager.optLong(StringDecoder.decode("")),
                        pager.optLong(StringDecoder.decode("")),
                        pager.optInt(StringDecoder.decode(""))
                );
                holder.setPager(cacheWindow);
            }
            return holder;
        } catch (JSONException e) {
            throw new ApiException(StringDecoder.decode("") + e.getMessage());
        }
    }
}
