/*
 * Singleton data source for square artifacts that builds JSON request bodies, sends them through
 * NetRequests or ApiRequest, and parses the JSON replies into Artifact, PageResult, ArtifactGroup
 * or ResultHolder objects. Main-list pages are also written to the SquareDatabase DAO, and
 * loadArtifacts later reads them back. Paging state lives in AppPrefs and is shared by
 * loadArtifacts, fetchLocalArtifacts and parseArtifactPage: timestamp E holds the stored next
 * cursor and flag F the stored end flag. Feed replies set the in-memory unread and remote
 * counters, and removals lower the unread one. Asynchronous results reach the callbacks through
 * bolts Tasks posted to the UI thread executor.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;
import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;
import com.belsaren.quanodor.free.square.database.SquareDatabase;

import defPackage.AccountManager2;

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
import kotlin.Unit;

/**
 *  Square repository.
 */
public class SquareRepository implements UgcItemSubmitter<Artifact>, UgcBeanSubmitter<Artifact> {
    /**
     * Endpoint paths resolved once at class load; the request methods join them to
     * ApiUrls.withBaseUrl, except uploadPath, which uploadArtifact joins to withAltBaseUrl.
     */
    private static final String reservedPath = StringDecryptor.decrypt("");

    private static final String reservedPathTwo = StringDecryptor.decrypt("");

    private static final String reservedPathThree = StringDecryptor.decrypt("");

    private static final String artifactListPath = StringDecryptor.decrypt("");

    private static final String artifactDetailPath = StringDecryptor.decrypt("");

    private static final String likePath = StringDecryptor.decrypt("");

    private static final String removePath = StringDecryptor.decrypt("");

    private static final String commentPath = StringDecryptor.decrypt("");

    private static final String followingListPath = StringDecryptor.decrypt("");

    private static final String followerListPath = StringDecryptor.decrypt("");

    private static final String feedPath = StringDecryptor.decrypt("");

    private static final String publicFeedPath = StringDecryptor.decrypt("");

    private static final String recommendListPath = StringDecryptor.decrypt("");

    private static final String uploadPath = StringDecryptor.decrypt("");

    private static final String userArtworkPath = StringDecryptor.decrypt("");

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Created eagerly at class initialisation, so the constructor's DeviceIds.getContext() call
     * happens the first time this class is touched.
     */
    private static final SquareRepository instance = new SquareRepository();

    /**
     * Replaced by the count in each private feed reply, and lowered by one after a removal only
     * while it is positive.
     */
    private int unreadCount = 0;

    /**
     * Replaced only by the count in public feed replies.
     */
    private int remoteCount = 0;

    public static SquareRepository getInstance() {
        return instance;
    }

    /**
     * Used for DAO access, the account lookup and the package name sent with uploads.
     */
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

    /**
     * Shared parser for main-list network pages. The end flag is an int where any nonzero value
     * means end and a missing key means not ended, while a missing cursor or item array throws
     * JSONException.
     */
    private PageResult<Artifact> parseArtifactPage(long cursor, JSONObject json) throws JSONException {
        long nextCursor = json.getLong(StringDecryptor.decrypt(""));
        boolean isEnd = json.optInt(StringDecryptor.decrypt(""), 0) != 0;
        JSONArray items = json.getJSONArray(StringDecryptor.decrypt(""));
        List<Artifact> results = new ArrayList<>();
        for (int i = 0; i < items.length(); ++i) {
            JSONObject item = items.getJSONObject(i);
            final Artifact artifact = new Artifact(item, false);
            results.add(artifact);
        }
        // Only the first page, cursor 0, stamps timestamp B with the time of fetch.
        if (cursor == 0) {
            AppPrefs.getInstance().setTimestampB(System.currentTimeMillis());
        }
        // The stored cursor and end flag are what the next cache-miss request reads back as
        // localCursor and empty.
        AppPrefs.getInstance().setTimestampE(nextCursor);
        AppPrefs.getInstance().setFlagF(isEnd);
        // Cache failures are swallowed so that a page which parsed still reaches the caller; the
        // DAO is refreshed before the new page is saved.
        try {
            ArtifactRepository dao = getDao(context);
            dao.refresh();
            dao.save(results);
        } catch (Exception e) {
        }
        return new PageResult<>(results, nextCursor, isEnd);
    }

    public long loadArtifacts(boolean invalidate, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        // The list is forced to refresh when nothing is stored (prevTime 0), when the clock is
        // behind the stored time, or when the data is older than getDefaultLevel() minutes. For
        // example, a level of 30 gives 1,800,000 ms, so data stored 2,000,000 ms ago triggers a
        // refresh. With prevTime 0 the age check alone also trips for any level that keeps the
        // product below the current epoch millis.
        long prevTime = AppPrefs.getInstance().getTimestampC();
        long now = System.currentTimeMillis();
        if ((!invalidate && cursor == 0 && prevTime == 0) || (now < prevTime || now - prevTime > ConfigManager5.getDefaultLevel() * 60000L)) {
            invalidate = true;
        }
        // A refresh discards the stored cursor and end flag, so paging restarts from the caller's
        // cursor.
        if (invalidate) {
            AppPrefs.getInstance().setTimestampE(0);
            AppPrefs.getInstance().setFlagF(false);
        }
        // The cache path registers the callback first so that the id can be returned at once and
        // handed to the background job. The job's synchronous postJson then reports to the same
        // callback, and any exception from the job is forwarded as error -991.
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
        // A positive stored cursor takes precedence over the caller's cursor; otherwise the
        // caller's value is sent.
        long initialCursor = localCursor > 0 ? localCursor : cursor;
        // The reply is parsed with the caller's cursor rather than initialCursor, so only a caller
        // asking for page 0 stamps timestamp B.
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
        // A null or empty DAO page counts as a cache miss.
        List<Artifact> localItems = getDao(context).getArtifacts(cursor, count);
        if (localItems != null && localItems.size() > 0) {
            // Cached rows are rebuilt from stored fields before use, and appendMissionTag runs
            // after the mission and tag beans have been parsed.
            for (Artifact artifact : localItems) {
                artifact.parseAuthor();
                artifact.parseMission();
                artifact.parseTagBeans();
                artifact.parseImagePaths();
                artifact.appendMissionTag();
            }
            // Local paging is offset based: with cursor 20 and count 20 the next cursor is 40, and
            // isEnd stays false until a later read comes back empty.
            final PageResult<Artifact> result = new PageResult<>(localItems, cursor + count, false);
            Task.call(() -> deliverResult(callback, result), Task.UI_THREAD_EXECUTOR);
            return null;
        }
        // If the last network page was marked as the end, an empty final page at the stored cursor
        // is posted at once, and the network request below still runs.
        final boolean empty = AppPrefs.getInstance().isFlagF();
        final long localCursor = AppPrefs.getInstance().getTimestampE();
        if (empty) {
            Task.call(() -> deliverEmptyResult(callback, localCursor), Task.UI_THREAD_EXECUTOR);
        }
        // The stored values are consumed here; parseArtifactPage writes fresh ones when the reply
        // parses.
        AppPrefs.getInstance().setTimestampE(0);
        AppPrefs.getInstance().setFlagF(false);
        long initialCursor = localCursor > 0 ? localCursor : cursor;
        // This runs synchronously on the background thread and reuses the requestId registered by
        // loadArtifacts, so the reply goes to the caller's callback.
        NetRequests.postJson(
                ApiUrls.withBaseUrl(artifactListPath),
                (JSONObject json) -> putCachedPageParams(initialCursor, count, json),
                (Object result) -> parseArtifactPageObject(cursor, result),
                requestId
        );
        return null;
    }

    /**
     * UI-thread wrapper; it returns null only to satisfy the Callable<Void> shape Task.call
     * expects.
     */
    private static Void deliverResult(ResultCallback<PageResult<Artifact>> callback, PageResult<Artifact> result) throws Exception {
        callback.onSuccess(result);
        return null;
    }

    private static Void deliverEmptyResult(ResultCallback<PageResult<Artifact>> callback, long localCursor) throws Exception {
        callback.onSuccess(new PageResult<>(new ArrayList<>(), localCursor, true));
        return null;
    }

    /**
     * Writes the cursor first and then the page size.
     */
    private static void putCachedPageParams(long localCursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), localCursor);
        json.put(StringDecryptor.decrypt(""), count);
    }

    /**
     * Any reply that is not a JSONObject is turned into a JSONException before parsing.
     */
    private PageResult<Artifact> parseArtifactPageObject(long cursor, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        return parseArtifactPage(cursor, (JSONObject) object);
    }

    /**
     * Only a faulted task reaches the callback from here, because successful runs have already
     * delivered through deliverResult or postJson.
     */
    private static Void forwardTaskError(ResultCallback<PageResult<Artifact>> callback, Task<Void> task) throws Exception {
        final Exception error = task.getError();
        if (error != null) {
            Task.call(() -> reportError(callback, error), Task.UI_THREAD_EXECUTOR);
        }
        return null;
    }

    private static Void reportError(ResultCallback<PageResult<Artifact>> callback, Exception error) throws Exception {
        callback.onFailure2(-991, error.getMessage());
        return null;
    }

    /**
     * Same shape as deliverEmptyResult, used on the refresh path with the cursor read before it
     * was cleared.
     */
    private static Void deliverEmptyCache(ResultCallback<PageResult<Artifact>> callback, long localCursor) throws Exception {
        callback.onSuccess(new PageResult<>(new ArrayList<>(), localCursor, true));
        return null;
    }

    private static void putLocalPageParams(long localCursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), localCursor);
        json.put(StringDecryptor.decrypt(""), count);
    }

    private PageResult<Artifact> parsePageResponse(long cursor, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        return parseArtifactPage(cursor, (JSONObject) object);
    }

    /**
     * Single-item lookup by id; the result is not written to the DAO.
     */
    public long fetchArtifactDetail(long id, final ResultCallback<Artifact> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(artifactDetailPath),
                (JSONObject json) -> putArtifactIdParam(id, json),
                (Object result) -> parseArtifactDetail(result),
                callback
        );
    }

    private static void putArtifactIdParam(long id, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), id);
    }

    /**
     * getJSONObject throws if the nested item is absent, so a reply without it fails instead of
     * yielding null.
     */
    private static Artifact parseArtifactDetail(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        JSONObject item = ((JSONObject) object).getJSONObject(StringDecryptor.decrypt(""));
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

    /**
     * The last two values are a fixed start of 0 and a page size of 10.
     */
    private static void putUserArtworkParams(long userId, String title, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), userId);
        json.put(StringDecryptor.decrypt(""), title);
        json.put(StringDecryptor.decrypt(""), 0);
        json.put(StringDecryptor.decrypt(""), 10);
    }

    /**
     * Both parts are optional. A missing object gives a null artistPage, and a missing array gives
     * a null list, while an array that is present but empty gives an empty list. Entries that are
     * not objects are skipped.
     */
    private static ArtifactGroup parseUserArtworks(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        JSONObject result = (JSONObject) object;
        JSONObject artistPageJson = result.optJSONObject(StringDecryptor.decrypt(""));
        Artifact artistPage = null;
        if (artistPageJson != null) {
            artistPage = new Artifact(artistPageJson, false);
        }
        ArrayList<Artifact> latestArtifacts = null;
        JSONArray artifactJson = result.optJSONArray(StringDecryptor.decrypt(""));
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

    /**
     * The following and follower lists share fetchWithBuilder, and so share parseFeedResponse;
     * neither touches the counters or the DAO.
     */
    public long fetchFollowingList(long userId, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        return fetchWithBuilder(
                ApiUrls.withBaseUrl(followingListPath),
                (JSONObject json) -> putFollowingParams(userId, cursor, count, json),
                callback
        );
    }

    private static void putFollowingParams(long userId, long cursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), userId);
        json.put(StringDecryptor.decrypt(""), cursor);
        json.put(StringDecryptor.decrypt(""), count);
    }

    public long fetchFollowerList(long userId, long cursor, int count, final ResultCallback<PageResult<Artifact>> callback) {
        return fetchWithBuilder(
                ApiUrls.withBaseUrl(followerListPath),
                (JSONObject json) -> putFollowerParams(userId, cursor, count, json),
                callback
        );
    }

    private static void putFollowerParams(long userId, long cursor, int count, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), userId);
        json.put(StringDecryptor.decrypt(""), cursor);
        json.put(StringDecryptor.decrypt(""), count);
    }

    /**
     * requestPublic chooses both the endpoint and which counter parseFeedPage updates.
     */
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
        // The user id is sent only when it is positive.
        if (userId > 0) {
            json.put(StringDecryptor.decrypt(""), userId);
        }
        // For private feeds the extra value 1 is sent when title differs from the current account
        // id; TextUtils.equals treats two nulls as equal.
        if (!requestPublic && !TextUtils.equals(title, AccountManager2.INSTANCE.getUserId())) {
            json.put(StringDecryptor.decrypt(""), 1);
        }
        if (!requestPublic) {
            json.put(StringDecryptor.decrypt(""), timestamp);
        }
        json.put(StringDecryptor.decrypt(""), title);
        json.put(StringDecryptor.decrypt(""), cursor);
        json.put(StringDecryptor.decrypt(""), count);
    }

    /**
     * optInt defaults to 0, so a reply without the count resets the matching counter to 0. A
     * missing timestamp becomes 0 and a missing item array gives an empty page.
     */
    private PageResult<Artifact> parseFeedPage(boolean requestPublic, Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        JSONObject result = (JSONObject) object;
        long nextCursor = result.getLong(StringDecryptor.decrypt(""));
        boolean isEnd = result.optInt(StringDecryptor.decrypt(""), 0) != 0;
        if (requestPublic) {
            remoteCount = result.optInt(StringDecryptor.decrypt(""), 0);
        } else {
            unreadCount = result.optInt(StringDecryptor.decrypt(""), 0);
        }
        long fetchedTimestamp = result.optLong(StringDecryptor.decrypt(""));
        JSONArray items = result.optJSONArray(StringDecryptor.decrypt(""));
        List<Artifact> pageItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                pageItems.add(new Artifact(item, true));
            }
        }
        // The five-argument PageResult carries the reply's timestamp and the count just stored.
        PageResult<Artifact> pageResult = new PageResult<>(pageItems, nextCursor, fetchedTimestamp, isEnd, requestPublic ? remoteCount : unreadCount);
        return pageResult;
    }

    /**
     * Posts the builder's body to path and parses the reply with parseFeedResponse.
     */
    private long fetchWithBuilder(String path, NetRequests.RequestBuilder2 builder2, final ResultCallback<PageResult<Artifact>> callback) {
        return NetRequests.postJsonAsync(
                path,
                builder2,
                (Object result) -> parseFeedResponse(result),
                callback
        );
    }

    /**
     * Same parsing as parseFeedPage, minus the counter, the timestamp and the DAO write.
     */
    private static PageResult<Artifact> parseFeedResponse(Object object) throws JSONException {
        if (!(object instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        JSONObject result = (JSONObject) object;
        long nextCursor = result.getLong(StringDecryptor.decrypt(""));
        boolean isEnd = result.optInt(StringDecryptor.decrypt(""), 0) != 0;
        JSONArray items = result.optJSONArray(StringDecryptor.decrypt(""));
        List<Artifact> pageItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                pageItems.add(new Artifact(item, true));
            }
        }
        return new PageResult<>(pageItems, nextCursor, isEnd);
    }

    /**
     * Like toggle: the artifact's timestamp is sent as its id, and the mission id is added only
     * when it is positive.
     */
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
        json.put(StringDecryptor.decrypt(""), item.getTimestamp());
        if (item.getMission() != null && item.getMission().getId() > 0) {
            json.put(StringDecryptor.decrypt(""), item.getMission().getId());
        }
        json.put(StringDecryptor.decrypt(""), like ? 1 : 0);
    }

    /**
     * The server's int becomes the returned Boolean. The cache row is updated with the requested
     * like state and with 1 or -1 depending on the server's answer, and a DAO failure is ignored.
     */
    private Boolean applyLikeResult(Artifact item, boolean like, Object result) throws JSONException {
        if (!(result instanceof JSONObject)) {
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        boolean serverLike = ((JSONObject) result).getInt(StringDecryptor.decrypt("")) != 0;
        try {
            ArtifactRepository dao = getDao(context);
            dao.updateLike(item.getTimestamp(), like, serverLike ? 1 : -1L);
        } catch (Exception e) {
        }
        return serverLike;
    }

    /**
     * Removal: the reply body is not inspected. Once the request succeeds the cached row is
     * deleted, the unread counter is lowered while positive, and true is returned.
     */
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
        json.put(StringDecryptor.decrypt(""), source.getTimestamp());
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

    /**
     * Blocking counterpart of the removal submit. It returns the artifact's timestamp once the
     * delete succeeds, or -1 if the DAO throws. A JSONException while building the body is only
     * printed.
     */
    public long removeArtifactSync(Artifact source) throws ApiException {
        return ApiRequest.request(
                ApiUrls.withBaseUrl(removePath),
                (JSONObject json) -> {
                    try {
                        json.put(StringDecryptor.decrypt(""), source.getTimestamp());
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

    /**
     * The reply is not inspected; success deletes the parent's cached row, so the DAO no longer
     * holds that artifact.
     */
    public long addComment(Artifact parent, String content, String target, final ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(
                ApiUrls.withBaseUrl(commentPath),
                (JSONObject json) -> putCommentParams(parent, content, target, json),
                (Object result) -> applyCommentResult(parent, result),
                callback
        );
    }

    /**
     * The mission id and target are each added only when present: the id when positive, the target
     * when non-empty.
     */
    private static void putCommentParams(Artifact parent, String content, String target, JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), parent.getTimestamp());
        if (parent.getMission() != null && parent.getMission().getId() > 0) {
            json.put(StringDecryptor.decrypt(""), parent.getMission().getId());
        }
        json.put(StringDecryptor.decrypt(""), content);
        if (!TextUtils.isEmpty(target)) {
            json.put(StringDecryptor.decrypt(""), target);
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

    /**
     * The whole file is hashed on the calling thread before anything is sent. onStart is posted
     * first, and each early exit posts a failure and returns -1: -998 when hashing throws or gives
     * null, -996 when no account is stored.
     */
    public long uploadArtifact(String filePath, long typeId, String description, long missionId, String tags, String extraName, String extraId, final UploadListener callback) {
        Task.call(() -> notifyUploadStart(callback), Task.UI_THREAD_EXECUTOR);
        String fileDigest;
        try {
            fileDigest = Md5Utils.md5File(new File(filePath));
        } catch (Exception e) {
            Task.call(() -> notifyUploadError(callback, e), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        if (fileDigest == null) {
            Task.call(() -> notifyFileEmpty(callback), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        UserAccount account = AccountDbHelper.queryAccount(context);
        if (account == null) {
            Task.call(() -> notifyNoAccount(callback), Task.UI_THREAD_EXECUTOR);
            return -1L;
        }
        Map<String, String> params = new HashMap<>();
        // Fixed fields: the package name, the digest, a constant value, and the type and mission
        // ids as strings.
        params.put(StringDecryptor.decrypt(""), context.getPackageName());
        params.put(StringDecryptor.decrypt(""), fileDigest);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), String.valueOf(typeId));
        params.put(StringDecryptor.decrypt(""), String.valueOf(missionId));
        if (!TextUtils.isEmpty(tags)) {
            params.put(StringDecryptor.decrypt(""), tags);
        }
        // the second value is only sent together with the first
        if (!TextUtils.isEmpty(extraId)) {
            params.put(StringDecryptor.decrypt(""), extraId);
            if (!TextUtils.isEmpty(extraName)) {
                params.put(StringDecryptor.decrypt(""), extraName);
            }
        }
        if (!TextUtils.isEmpty(description)) {
            params.put(StringDecryptor.decrypt(""), description);
        }
        // The account name and the common header JSON are always sent; a JSONException leaves the
        // header as an empty string.
        params.put(StringDecryptor.decrypt(""), account.name);
        String commonHeader;
        try {
            JSONObject header = new JSONObject();
            ConfigManager6.getProvider().getCommonNetHeader(header);
            commonHeader = header.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            commonHeader = "";
        }
        params.put(StringDecryptor.decrypt(""), commonHeader);
        String uploadUrl = ApiUrls.withAltBaseUrl(SquareRepository.uploadPath);
        // The extension is taken from the last occurrence of the separator, and the media type is
        // chosen by comparing it with one fixed value.
        String extension = filePath.substring(filePath.lastIndexOf(StringDecryptor.decrypt("")), filePath.length());
        return NetRequests.uploadFile(uploadUrl, filePath, params,
                StringDecryptor.decrypt("").equals(extension) ? MediaType.parse(StringDecryptor.decrypt(""))
                        : MediaType.parse(StringDecryptor.decrypt("")), callback);
    }

    private static Void notifyUploadStart(UploadListener callback) throws Exception {
        callback.onStart();
        return null;
    }

    private static Void notifyUploadError(UploadListener callback, Exception e) throws Exception {
        callback.onFailure3(-998, StringDecryptor.decrypt("") + e.getMessage());
        return null;
    }

    private static Void notifyFileEmpty(UploadListener callback) throws Exception {
        callback.onFailure3(-998, StringDecryptor.decrypt(""));
        return null;
    }

    private static Void notifyNoAccount(UploadListener callback) throws Exception {
        callback.onFailure3(-996, StringDecryptor.decrypt(""));
        return null;
    }

    /**
     * Looks up the DAO through SquareDatabase on every call instead of holding it.
     */
    private ArtifactRepository getDao(Context context) {
        return SquareDatabase.Companion.getDatabase(context).getSquareDao();
    }

    /**
     * 拉取推荐列表
     */
    public ResultHolder<Artifact> fetchRecommendList() throws ApiException {
        // Blocking call; the body holds the fixed values 0, 100 and 2.
        return ApiRequest.request(
                ApiUrls.withBaseUrl(recommendListPath),
                (JSONObject params) -> putRecommendParams(params),
                (Object result) -> parseRecommendSafe(result));
    }

    /**
     * Returns null in place of Unit; a JSONException is only printed.
     */
    private static Unit putRecommendParams(JSONObject params) {
        try {
            params.put(StringDecryptor.decrypt(""), 0);
            params.put(StringDecryptor.decrypt(""), 100);
            params.put(StringDecryptor.decrypt(""), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An ApiException from parsing is printed and turned into a null result.
     */
    private ResultHolder parseRecommendSafe(Object result) {
        try {
            return parseRecommendList(result);
        } catch (ApiException apiException) {
            apiException.printStackTrace();
        }
        return null;
    }

    /**
     * A reply that is not a JSONObject yields an empty holder with no items and no pager. A
     * JSONException is rethrown as ApiException with its message appended.
     */
    private ResultHolder<Artifact> parseRecommendList(Object result) throws ApiException {
        ResultHolder<Artifact> holder = new ResultHolder<>();
        try {
            if (result instanceof JSONObject) {
                JSONObject json = (JSONObject) result;
                JSONArray artifacts = json.optJSONArray(StringDecryptor.decrypt(""));
                List<Artifact> list = new ArrayList<>();
                for (int i = 0; i < artifacts.length(); ++i) {
                    JSONObject item = artifacts.getJSONObject(i);
                    list.add(new Artifact(item, false));
                }
                holder.setItems(list);
                JSONObject pager = json.optJSONObject(StringDecryptor.decrypt(""));
                CacheWindow cacheWindow = new CacheWindow(
                        pager.optString(StringDecryptor.decrypt("")),
                        pager.optInt(StringDecryptor.decrypt("")),
                        pager.optLong(StringDecryptor.decrypt("")),
                        pager.optLong(StringDecryptor.decrypt("")),
                        pager.optLong(StringDecryptor.decrypt("")),
                        pager.optInt(StringDecryptor.decrypt(""))
                );
                holder.setPager(cacheWindow);
            }
            return holder;
        } catch (JSONException e) {
            throw new ApiException(StringDecryptor.decrypt("") + e.getMessage());
        }
    }
}
