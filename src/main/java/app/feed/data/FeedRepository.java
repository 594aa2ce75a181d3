/*
 * Singleton that supplies a paged feed of list items, either from a cached server response or from
 * a JSON POST request. It keeps three local override stores (like states, blocked ids and per-user
 * integer states), fills them from event-bus events and saves each change to an internal text
 * file. readCachedFeed reapplies those overrides to the cached items, and a successful first
 * network page replaces the cache and clears them. Paging state (cursors, has-more flags,
 * timestamps) is shared between requestPage and parseFeed. At most one request runs at a time,
 * tracked by pendingRequestId.
 */
package app.feed.data;

import android.content.Context;

import bolts.Task;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.User;

import defPackage.UserRightInterest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import androidx.collection.ArrayMap;
import quanodor.ConfigReader;
import quanodor.DeviceIds;
import quanodor.EventBusHelper;
import quanodor.FileUtils3;
import quanodor.HashArraySet;
import kotlin.jvm.internal.Intrinsics;
import quanodor.ListItem;
import quanodor.MaterialHelper;
import quanodor.NetRequests;
import kotlin.TypeCastException;
import quanodor.RemoteSettings;
import quanodor.SettingsStore2;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class FeedRepository implements EventBusHelper.EventTag {
    private static final String reservedKey = StringDecryptor.decrypt("");
    private static final String listCacheKey = StringDecryptor.decrypt("");
    private static final String likeStatesKey = StringDecryptor.decrypt("");
    private static final String blockedIdsKey = StringDecryptor.decrypt("");
    private static final String userStatesKey = StringDecryptor.decrypt("");
    private static final String feedRequestPath = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);
    private static final FeedRepository instance = new FeedRepository();
    /**
     * Like overrides keyed by a prefixed item id, with true meaning liked. Guarded by
     * synchronizing on the map itself.
     */
    private final ArrayMap<String, Boolean> likeStates = new ArrayMap<>();
    /**
     * Ids of items hidden locally. Guarded by synchronizing on the set.
     */
    private final HashArraySet<String> blockedIds = new HashArraySet<>();
    /**
     * Integer state per user name, written onto the author's userType when the cache is read.
     */
    private final ArrayMap<String, Integer> userStates = new ArrayMap<>();
    /**
     * Cursor sent by requests with refresh true (loadMore). After a first page both cursors are
     * set from the response.
     */
    private int refreshCursor;
    private int normalCursor;
    private boolean refreshHasMore;
    private boolean normalHasMore;
    /**
     * Server time from the last parsed response. It is stored as the last-fetch setting when a
     * first page is cached.
     */
    private long serverTimestamp;
    /**
     * Page timestamp from the last parsed response, sent back with every request whose cursor is
     * nonzero.
     */
    private long pageTimestamp;
    /**
     * Id of the request in flight, or -1 when none. Volatile because the response callbacks clear
     * it on another thread.
     */
    private volatile long pendingRequestId = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defConstructorMarker) {
            this();
        }

        /**
         * Registers the singleton with the event bus on every call, so callers that need event
         * updates should use this rather than getInstance.
         */
        public final FeedRepository obtain() {
            EventBusHelper.register(FeedRepository.getInstance());
            return FeedRepository.getInstance();
        }
    }

    public static final FeedRepository getInstance() {
        return instance;
    }

    public static final FeedRepository getSharedInstance() {
        return Companion.obtain();
    }

    public final int getNormalCursor() {
        return this.normalCursor;
    }

    public final boolean isRefreshHasMore() {
        return this.refreshHasMore;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt(""));
        switch (event.getCode()) {
            // Block events: data must be a Long id. A null value throws TypeCastException before
            // anything is changed.
            case 5:
            case 9: {
                Object data = event.getData();
                if (data == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                long mid = ((Long) data).longValue();
                synchronized (this.blockedIds) {
                    HashArraySet<String> ids = this.blockedIds;
                    StringBuilder key = new StringBuilder();
                    // The event code picks the prefix, so the stored key has the form prefix-id.
                    key.append(StringDecryptor.decrypt(event.getCode() == 5 ? "" : ""));
                    key.append('-');
                    key.append(mid);
                    String str = key.toString();
                    ids.add(str);
                    persistBlockedIds();
                    Unit unit = Unit.INSTANCE;
                    return;
                }
            }
            // Like events: data is a Long array of two values, the item id and a flag where 1
            // means liked and any other value means not liked.
            case 7:
            case 8: {
                Object data2 = event.getData();
                if (data2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                Long[] likeData = (Long[]) data2;
                long mid2 = likeData[0].longValue();
                boolean liked = 1 == likeData[1].longValue();
                synchronized (this.likeStates) {
                    int pos = this.likeStates.indexOfKey(mid2);
                    if (pos >= 0) {
                        if (!Intrinsics.areEqual(this.likeStates.valueAt(pos), Boolean.valueOf(liked))) {
                            this.likeStates.removeAt(pos);
                        }
                    } else {
                        // A new entry is stored under the prefixed key prefix-id, chosen by code 7
                        // or 8, with the liked flag as its value.
                        ArrayMap<String, Boolean> states = this.likeStates;
                        StringBuilder key = new StringBuilder();
                        key.append(StringDecryptor.decrypt(event.getCode() == 7 ? "" : ""));
                        key.append('-');
                        key.append(mid2);
                        states.put(key.toString(), Boolean.valueOf(liked));
                    }
                    persistLikeStates();
                    Unit unit2 = Unit.INSTANCE;
                    return;
                }
            }
            // Only UserRightInterest payloads are recorded. A validDays value of 5 is ignored, and
            // the store is written only when the name is new or its value changed.
            case 12: {
                Object data3 = event.getData();
                if (data3 instanceof UserRightInterest) {
                    synchronized (this.userStates) {
                        if (((UserRightInterest) data3).getValidDays() != 5) {
                            int pos2 = this.userStates.indexOfKey(((UserRightInterest) data3).getName());
                            if (pos2 >= 0) {
                                Integer days = this.userStates.valueAt(pos2);
                                int newDays = ((UserRightInterest) data3).getValidDays();
                                if (days == null || days.intValue() != newDays) {
                                    this.userStates.put(((UserRightInterest) data3).getName(), Integer.valueOf(((UserRightInterest) data3).getValidDays()));
                                    persistUserStates();
                                }
                            } else {
                                this.userStates.put(((UserRightInterest) data3).getName(), Integer.valueOf(((UserRightInterest) data3).getValidDays()));
                                persistUserStates();
                            }
                        }
                        Unit unit3 = Unit.INSTANCE;
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Serializes every entry as key, separator, then '1' or '0', with entries joined by a list
     * separator. loadLikeStates reads back this same layout.
     */
    private final void persistLikeStates() {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, Boolean>> it = this.likeStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Boolean> entry = it.next();
            if (builder.length() > 0) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(entry.getKey());
            builder.append(StringDecryptor.decrypt(""));
            Object value = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
            builder.append(((Boolean) value).booleanValue() ? '1' : '0');
        }
        String encodedString = builder.toString();
        FileUtils3.writeTextFile(DeviceIds.getContext(), encodedString, likeStatesKey);
    }

    /**
     * Writes the blocked ids joined by a separator. An empty set writes an empty string.
     */
    private final void persistBlockedIds() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = this.blockedIds.iterator();
        while (it.hasNext()) {
            String id = it.next();
            if (builder.length() > 0) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(id);
        }
        String encodedString = builder.toString();
        FileUtils3.writeTextFile(DeviceIds.getContext(), encodedString, blockedIdsKey);
    }

    /**
     * Same layout as persistLikeStates, but with the integer value written in decimal.
     */
    private final void persistUserStates() {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, Integer>> it = this.userStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (builder.length() > 0) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(entry.getKey());
            builder.append(StringDecryptor.decrypt(""));
            Object value = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
            builder.append(((Number) value).intValue());
        }
        String encodedString = builder.toString();
        FileUtils3.writeTextFile(DeviceIds.getContext(), encodedString, userStatesKey);
    }

    /**
     * Goes to the network when forced or when the cache is stale. Otherwise it reads the cache on
     * a background thread and falls back to a refresh if the cache yields no items. Cached items
     * are delivered on the UI thread, and an exception in the background step reaches the callback
     * as code -991 through FailureCallback.
     */
    public final void loadFeed(final boolean forceRefresh, final NetRequests.ResultCallback<List<ListItem>> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        if (forceRefresh || !isCacheFresh()) {
            refreshFeed(callback);
        } else {
            Task.call(new Callable() {
                public final Void call() {
                    final List<ListItem> cache = FeedRepository.this.readCachedFeed();
                    if (cache.isEmpty()) {
                        FeedRepository.this.refreshFeed(callback);
                    } else {
                        Task.call(new Callable() {
                            public final Void call() {
                                callback.onSuccess(cache);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(new FailureCallback(callback));
        }
    }

    /**
     * Starts a new sequence from the first page by zeroing both cursors. It does nothing while
     * another request is pending, and the callback then gets no reply.
     */
    public final void refreshFeed(NetRequests.ResultCallback<List<ListItem>> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        if (this.pendingRequestId > 0) {
            return;
        }
        this.refreshCursor = 0;
        this.normalCursor = 0;
        requestPage(false, ConfigReader.getFirstInterval(), callback);
    }

    /**
     * Continues from refreshCursor without resetting it. It is ignored while a request is pending.
     */
    public final void loadMore(NetRequests.ResultCallback<List<ListItem>> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        if (this.pendingRequestId > 0) {
            return;
        }
        requestPage(true, ConfigReader.getFirstInterval(), callback);
    }

    /**
     * Cancels the callbacks registered for the pending id and marks no request as pending, which
     * lets refreshFeed and loadMore start again.
     */
    public final void cancelRequest() {
        long[] requestIds = {this.pendingRequestId};
        NetRequests.cancelCallbacks(requestIds);
        this.pendingRequestId = -1;
    }

    /**
     * The refresh flag selects which cursor is sent and which cursor and has-more flag parseFeed
     * updates. The returned request id is stored so that later calls are blocked until onSuccess
     * or onFailure2 clears it.
     */
    private final void requestPage(final boolean refresh, final int firstStatus, final NetRequests.ResultCallback<List<ListItem>> callback) {
        final int cursor = refresh ? this.refreshCursor : this.normalCursor;
        String url = RemoteSettings.getSetting05() + feedRequestPath;
        this.pendingRequestId = NetRequests.postJsonAsync(url, new NetRequests.RequestBuilder2() {
            @Override
            public final void build(JSONObject json) throws JSONException {
                // Sends 1 when refresh is false (refreshFeed) and 0 for loadMore.
                json.put(StringDecryptor.decrypt(""), !refresh ? 1 : 0);
                json.put(StringDecryptor.decrypt(""), cursor);
                json.put(StringDecryptor.decrypt(""), firstStatus);
                // A first page sends timestamp 0. Later pages echo the page timestamp from the
                // previous response.
                json.put(StringDecryptor.decrypt(""), cursor == 0 ? 0L : FeedRepository.this.pageTimestamp);
                json.put(StringDecryptor.decrypt(""), new JSONArray(StringDecryptor.decrypt(MaterialHelper.INSTANCE.isOnline() ? "" : "")));
            }
        }, new NetRequests.ResponseParser<List<ListItem>>() {
            @Override
            public List<ListItem> parse(Object response) throws JSONException {
                // A response that is not a JSON object fails parsing, so the caller is told
                // through onFailure2 instead of getting items.
                if (!(response instanceof JSONObject)) {
                    throw new JSONException(StringDecryptor.decrypt(""));
                }
                List<ListItem> items = FeedRepository.this.parseFeed(refresh, (JSONObject) response);
                // A non-empty first page replaces the cache and drops the local overrides.
                if (cursor == 0 && (!items.isEmpty())) {
                    // Stores the raw response text so that readCachedFeed can parse it again later
                    // with the same parseFeed logic.
                    FileUtils3.writeTextFile(DeviceIds.getContext(), response.toString(), StringDecryptor.decrypt(""));
                    synchronized (FeedRepository.this.likeStates) {
                        FeedRepository.this.likeStates.clear();
                        FileUtils3.deleteInternalFile(DeviceIds.getContext(), StringDecryptor.decrypt(""));
                        Unit unit = Unit.INSTANCE;
                    }
                    synchronized (FeedRepository.this.blockedIds) {
                        FeedRepository.this.blockedIds.clear();
                        FileUtils3.deleteInternalFile(DeviceIds.getContext(), StringDecryptor.decrypt(""));
                        Unit unit2 = Unit.INSTANCE;
                    }
                    synchronized (FeedRepository.this.userStates) {
                        FeedRepository.this.userStates.clear();
                        FileUtils3.deleteInternalFile(DeviceIds.getContext(), StringDecryptor.decrypt(""));
                        Unit unit3 = Unit.INSTANCE;
                    }
                    // Records the cache time in seconds, which isCacheFresh compares against the
                    // current time, along with the server time parsed from this response.
                    SettingsStore2.Companion.obtain().setLastUpdate(System.currentTimeMillis() / 1000);
                    SettingsStore2.Companion.obtain().setLastFetch(FeedRepository.this.serverTimestamp);
                }
                return items;
            }
        }, new NetRequests.ResultCallback<List<ListItem>>() {
            @Override
            public void onSuccess(List<ListItem> list) {
                Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
                FeedRepository.this.pendingRequestId = -1;
                // An empty page is reported as failure -997 rather than as a successful empty
                // list, so callers only see onSuccess with items.
                if (list.isEmpty()) {
                    callback.onFailure2(-997, StringDecryptor.decrypt(""));
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure2(int errCode, String msg) {
                FeedRepository.this.pendingRequestId = -1;
                callback.onFailure2(errCode, msg);
            }
        });
    }

    /**
     * Rebuilds the like overrides from their file, read with a 10 MiB (10485760-byte) limit.
     * Segments with fewer than two parts are skipped, and a value of 1 means liked. A parse
     * exception stops the loop but keeps the entries already added. For example, a second field of
     * "x" throws NumberFormatException, and the later entries are dropped.
     */
    private final void loadLikeStates() {
        this.likeStates.clear();
        String state = FileUtils3.readTextFile(DeviceIds.getContext(), likeStatesKey, 10485760L);
        if (state != null) {
            try {
                List<String> segments = StringsKt.split(state, new String[]{StringDecryptor.decrypt("")}, false, 0);
                for (String segment : segments) {
                    List<String> pair = StringsKt.split(segment, new String[]{StringDecryptor.decrypt("")}, false, 0);
                    if (pair.size() < 2) {
                        continue;
                    } else {
                        boolean liked = 1 == Long.parseLong((String) pair.get(1));
                        ArrayMap<String, Boolean> states = this.likeStates;
                        String key = (String) pair.get(0);
                        states.put(key, Boolean.valueOf(liked));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the blocked ids from their file. Each separated segment becomes one id, and a
     * missing file leaves the set empty.
     */
    private final void loadBlockedIds() {
        this.blockedIds.clear();
        String state = FileUtils3.readTextFile(DeviceIds.getContext(), blockedIdsKey, 10485760L);
        if (state != null) {
            try {
                List<String> segments = StringsKt.split(state, new String[]{StringDecryptor.decrypt("")}, false, 0);
                for (String segment : segments) {
                    this.blockedIds.add(segment);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the user states. The second part must be a decimal int, and a failure keeps only
     * the entries read before it.
     */
    private final void loadUserStates() {
        this.userStates.clear();
        String state = FileUtils3.readTextFile(DeviceIds.getContext(), userStatesKey, 10485760L);
        if (state != null) {
            try {
                List<String> segments = StringsKt.split(state, new String[]{StringDecryptor.decrypt("")}, false, 0);
                for (String segment : segments) {
                    List<String> pair = StringsKt.split(segment, new String[]{StringDecryptor.decrypt("")}, false, 0);
                    if (pair.size() < 2) {
                        continue;
                    } else {
                        int days = Integer.parseInt((String) pair.get(1));
                        ArrayMap<String, Integer> states = this.userStates;
                        String key = (String) pair.get(0);
                        states.put(key, Integer.valueOf(days));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets both cursors and reloads all three override stores from disk, then parses the cached
     * response with refresh false. That parse sets both cursors and the timestamps from the cache,
     * so loadMore continues after the cached page. A missing file or a JSONException returns an
     * empty list.
     */
    public final List<ListItem> readCachedFeed() {
        this.refreshCursor = 0;
        this.normalCursor = 0;
        loadLikeStates();
        loadBlockedIds();
        loadUserStates();
        String cachedData = FileUtils3.readTextFile(DeviceIds.getContext(), listCacheKey, 10485760L);
        List<ListItem> out = new ArrayList<>();
        if (cachedData != null) {
            try {
                JSONObject json = new JSONObject(cachedData);
                List<ListItem> parseItems = parseFeed(false, json);
                // Looked up once so that like changes can add or remove the current account's
                // phone value in each item's list.
                UserAccount account = AccountDbHelper.queryAccount(DeviceIds.getContext());
                for (ListItem item : parseItems) {
                    // View type 2 items carry an Artifact. A null payload throws
                    // TypeCastException, which the JSONException handler does not catch.
                    if (2 == item.getViewType()) {
                        Object data = item.getData();
                        if (data == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        Artifact dorm = (Artifact) data;
                        // Blocked items are skipped entirely and never added to the output list.
                        if (this.blockedIds.contains(StringDecryptor.decrypt("") + dorm.getTimestamp())) {
                            continue;
                        } else {
                            User user = dorm.getAuthor();
                            if (user != null && user.hasValidName() && this.userStates.containsKey(user.userName)) {
                                Integer viewsLimit = this.userStates.get(user.userName);
                                if (viewsLimit != null)
                                    user.userType = viewsLimit.intValue();
                            }
                            Boolean liked = this.likeStates.get(StringDecryptor.decrypt("") + dorm.getTimestamp());
                            if (liked != null) {
                                // The count is adjusted only when the local state differs from the
                                // cached one, so applying the same override twice has no effect.
                                // For example, a cached count of 10 that is locally liked becomes
                                // 11, with the phone value inserted at index 0.
                                if (!Intrinsics.areEqual(dorm.liked, liked)) {
                                    dorm.liked = liked;
                                    if (liked.booleanValue()) {
                                        dorm.setCount(dorm.getCount() + 1);
                                        if (account != null) {
                                            if (dorm.getImagePaths() == null) {
                                                dorm.setImagePaths(new ArrayList());
                                            }
                                            List<String> imagePaths = dorm.getImagePaths();
                                            String str = account.phone;
                                            Intrinsics.checkNotNullExpressionValue(str, StringDecryptor.decrypt(""));
                                            imagePaths.add(0, str);
                                        }
                                    } else {
                                        // Unliking lowers the count by one and removes the phone
                                        // value when the list exists.
                                        dorm.setCount(dorm.getCount() - 1);
                                        if (account != null && dorm.getImagePaths() != null) {
                                            dorm.getImagePaths().remove(account.phone);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (1 == item.getViewType()) {
                        Object data2 = item.getData();
                        if (data2 == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        MaterialBean material = (MaterialBean) data2;
                        if (this.blockedIds.contains(StringDecryptor.decrypt("") + material.materialId)) {
                            continue;
                        } else {
                            User user2 = material.getUser2();
                            if (user2 != null && user2.hasValidName() && this.userStates.containsKey(user2.userName)) {
                                Integer viewsLimit2 = this.userStates.get(user2.userName);
                                if (viewsLimit2 != null)
                                    user2.userType = viewsLimit2.intValue();
                            }
                            Boolean liked2 = this.likeStates.get(StringDecryptor.decrypt("") + material.materialId);
                            if (liked2 != null) {
                                if (!Intrinsics.areEqual(Boolean.valueOf(material.selected), liked2)) {
                                    material.selected = liked2;
                                    if (liked2.booleanValue()) {
                                        material.setFileSize(material.getFileSize() + 1);
                                        if (account != null) {
                                            List<String> tags2 = material.getTags2();
                                            String str2 = account.phone;
                                            Intrinsics.checkNotNullExpressionValue(str2, StringDecryptor.decrypt(""));
                                            tags2.add(0, str2);
                                        }
                                    } else {
                                        material.setFileSize(material.getFileSize() - 1);
                                        if (account != null) {
                                            material.getTags2().remove(account.phone);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Items of any other view type are passed through unchanged.
                    out.add(item);
                }
            } catch (JSONException e) {
            }
        }
        return out;
    }

    /**
     * Picks the cursor to update. A first page (cursor 0) sets refreshCursor from the response and
     * copies it to normalCursor. Later pages update only the cursor and has-more flag for the
     * given mode. Every call overwrites pageTimestamp and serverTimestamp, including parses of the
     * cache.
     */
    private final List<ListItem> parseFeed(boolean refresh, JSONObject json) throws JSONException {
        List<ListItem> items = new ArrayList<>();
        int nextCursor = refresh ? this.refreshCursor : this.normalCursor;
        if (json != null) {
            if (nextCursor == 0) {
                this.refreshCursor = json.optInt(StringDecryptor.decrypt(""), 0);
                this.normalCursor = this.refreshCursor;
            } else if (refresh) {
                this.refreshCursor = json.optInt(StringDecryptor.decrypt(""), 0);
                this.refreshHasMore = 1 == json.optInt(StringDecryptor.decrypt(""), 0);
            } else {
                this.normalCursor = json.optInt(StringDecryptor.decrypt(""), 0);
                this.normalHasMore = 1 == json.optInt(StringDecryptor.decrypt(""), 0);
            }
            this.pageTimestamp = json.optLong(StringDecryptor.decrypt(""), 0);
            this.serverTimestamp = json.optLong(StringDecryptor.decrypt(""), 0);
            long serverUpdate = json.optLong(StringDecryptor.decrypt(""), 0);
            // With no item array the result is empty, which requestPage reports as failure -997.
            JSONArray array = json.optJSONArray(StringDecryptor.decrypt(""));
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = array.optJSONObject(i);
                    if (entry != null) {
                        // getInt throws JSONException when the type field is missing, which aborts
                        // the whole parse. Entries that are not objects are skipped.
                        int vt = entry.getInt(StringDecryptor.decrypt(""));
                        switch (vt) {
                            case 1: {
                                MaterialBean bean = new MaterialBean(entry);
                                // Materials whose download count equals this value are left out,
                                // and the rest get the server update time.
                                if (bean.getDownloadCount() != 1100000) {
                                    bean.setUpdateTime(serverUpdate);
                                    items.add(new ListItem(vt, bean));
                                }
                                break;
                            }
                            case 2: {
                                Artifact po = new Artifact(entry, false);
                                po.setUpdateTime(Long.valueOf(serverUpdate));
                                items.add(new ListItem(vt, po));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    // The cached feed is reused only within the configured number of minutes.
    private final boolean isCacheFresh() {
        long lastLogin = SettingsStore2.Companion.obtain().getLastUpdate();
        SettingsStore2.Companion.obtain().getLastFetch();
        long currTime = System.currentTimeMillis() / 1000;
        return currTime >= lastLogin && currTime - lastLogin <= ((long) (ConfigReader.getSecondInterval() * 60));
    }
}
