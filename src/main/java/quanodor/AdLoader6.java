/*
 * Serves ads for one unit ID. It first takes an item from the primary cache, and when there is
 * none, or the source looks changed, it fetches the placement through AdFetcher and renders it
 * with the presenter the subclass creates. Callers register listeners per request id in
 * pendingListeners. A delivered ad goes to one listener at a time, while an error goes to all of
 * them, and each notified listener is also removed from adConfig.listeners. Render success, render
 * failure and timeout all end in notifyErrorOrFallback, which serves from the caches or fails.
 * Subclasses supply wrapping, format, presenter and config tweaks.
 */
package quanodor;

import defPackage.AdDisplayMode;
import defPackage.AdPlacement;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Coordinates cached ad retrieval, network fetch, rendering and callback delivery for a single unit ID.
 *
 * @param <AdOption> configuration type supplied for the format
 * @param <WrapperAd> concrete ad wrapper produced after rendering
 */
public abstract class AdLoader6<AdOption extends ExpirableItem, WrapperAd extends AdWrapper> {

    /**
     * Maps each request id to the listener still waiting on it. Being a ConcurrentSkipListMap, it
     * iterates in request-id sort order, so deliverAd serves the lowest id first.
     */
    private ConcurrentSkipListMap<String, AdEventListener4> pendingListeners;
    /**
     * Maps an id to the elapsedRealtime of its load. load stores the time under the placement key,
     * and reportRequest looks it up by the listener's request id.
     */
    private ConcurrentSkipListMap<String, Long> requestTimes;
    protected String unitId;
    protected String requestKey;
    protected String placementKey;
    private AdFetcher fetcher;
    protected Context context;
    private BaseAdManager presenter;
    private String cacheKey;
    private AdPlacement adSource;
    protected AdConfig5 adConfig;
    protected String cacheToken;
    private long fillStartTime;
    /**
     * Static and shared by every loader: the first load for a unit id in the process makes
     * reportSourceHit report status -1.
     */
    private static ArrayList<String> initializedPlacements = new ArrayList<>();
    protected AdOption adOption;
    protected long loadStartTime;
    private AdCacheManager primaryCache;
    /**
     * Fallback cache, looked up lazily by fetchCachedAd and kept once found; notifyErrorOrFallback
     * consults it only after fetchCachedAd has filled it.
     */
    private AdCacheManager cachedSource;
    /**
     * Label from the primary cache config, passed as the apiKey argument of AdFetcher.load; it
     * stays null when the primary cache has no config.
     */
    private String remoteTag;
    /**
     * Main-looper handler whose only message, what 0, is posted by scheduleTimeout; when it fires,
     * the waiting listeners are served from cache or failed.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            notifyError(AdError4.TIMEOUT);
        }
    };

    /**
     * Constructs the loader with context, unit id and configuration.
     */
    AdLoader6(Context context, String unitId, AdPlacement adSource, AdOption adOption) {
        this.context = context;
        AppContext2.init(context);
        this.unitId = unitId;
        this.adSource = adSource;
        this.adOption = adOption;
        // The cache key combines source and unit id. The primary cache found for it also supplies
        // cacheToken, which is empty when there is no such cache.
        this.cacheKey = CacheKeys.buildKey(adSource, unitId);
        this.primaryCache = ModuleRegistry.getInstance(this.context).getHandler(cacheKey);
        cacheToken = primaryCache == null ? "" : primaryCache.getPlacement();
        pendingListeners = new ConcurrentSkipListMap<>();
        requestTimes = new ConcurrentSkipListMap<>();
        fetcher = new AdFetcher(context);
        // initConfig must run before createLoader because the presenter is built with adConfig.
        // placementKey is still null here, so adConfig.sourceId starts out null. createLoader runs
        // before subclass field initializers.
        initConfig();
        presenter = createLoader(context, adOption, adConfig);
    }

    /**
     * Copies identity and cache settings into a fresh AdConfig5, then lets the option and
     * prepareConfig override them. loadTimeout is taken from the cache config only when one
     * exists; for example, a configured timeout of 0 becomes
     * ConfigHelper.getTimeoutMillis(unitId).
     */
    private void initConfig() {
        adConfig = new AdConfig5();
        adConfig.unitId = unitId;
        adConfig.title = cacheKey;
        adConfig.requestId = cacheToken;
        adConfig.sourceId = placementKey;
        adConfig.adSlot = adSource;

        restoreWaitingListeners();

        adConfig.contextRef = new WeakReference<>(this);
        if (primaryCache != null && primaryCache.getConfig() != null) {
            adConfig.pulled = primaryCache.getConfig().isVisible();
            adConfig.width = primaryCache.getConfig().getMaxDepth();
            adConfig.height = primaryCache.getConfig().getMaxRetries();
            adConfig.cacheable = primaryCache.getConfig().isCacheable();
            adConfig.autoPlay = primaryCache.getConfig().isSkipCache();
            adConfig.closed = primaryCache.getConfig().isFlagged();
            adConfig.loadTimeout = primaryCache.getConfig().getTimeout();
            if (adConfig.loadTimeout <= 0) {
                adConfig.loadTimeout = ConfigHelper.getTimeoutMillis(unitId);
            }
            remoteTag = primaryCache.getConfig().getLabel();
        }
        // A non-null value from the option overrides the pulled flag taken from the cache config.
        if (adOption.isExpired() != null) {
            adConfig.pulled = adOption.isExpired();
        }

        // An expire time of exactly 0 from the option counts as unset and is replaced by
        // ConfigHelper.getDelayMillis(unitId); any other value, negative included, is kept.
        long expireTime = adOption.getExpireTime();
        if (expireTime == 0) {
            expireTime = ConfigHelper.getDelayMillis(unitId);
        }
        adConfig.expireTime = expireTime;
        prepareConfig(adConfig);
    }

    /**
     * Copies each pending listener to the front of adConfig.listeners unless the same instance is
     * already there; it returns early while adConfig is not built.
     */
    private void restoreWaitingListeners() {
        if (adConfig == null) {
            return;
        }
        for (String key : pendingListeners.keySet()) {
            AdEventListener4 listener = pendingListeners.get(key);
            int index = indexOfListener(listener);
            if (index == -1) {
                adConfig.listeners.add(0, new WeakReference<>(listener));
            }
        }
    }

    /**
     * Adds to the front without a duplicate check, so registering one listener under two request
     * ids puts it in the list twice.
     */
    private void addWaitingListener(AdEventListener4 listener) {
        if (adConfig != null && listener != null) {
            adConfig.listeners.add(0, new WeakReference<>(listener));
        }
    }

    /**
     * Removes only one entry, the last match found by indexOfListener; cleared weak references are
     * left in place.
     */
    private void removeWaitingListener(AdEventListener4 listener) {
        if (adConfig == null || listener == null) {
            return;
        }
        int index = indexOfListener(listener);
        if (index == -1) {
            return;
        }
        adConfig.listeners.remove(index);
    }

    /**
     * Scans the whole list by identity and keeps the last match, so a listener present twice
     * yields the later index. -1 means the listener is absent, null, or adConfig is not built.
     */
    private int indexOfListener(AdEventListener4 listener) {
        int index = -1;
        if (adConfig == null || listener == null) {
            return index;
        }

        int size = adConfig.listeners.size();
        for (int i = 0; i < size; i++) {
            WeakReference<AdEventListener4> ref = adConfig.listeners.get(i);
            AdEventListener4 tmp = ref.get();
            if (tmp != null && tmp == listener) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Registers a callback for the given request id.
     */
    public void registerListener(String requestId, AdEventListener4 listener) {
        // Ignores empty ids, ids equal to the StringDecryptor.decrypt value, and null listeners. A
        // second registration under the same id replaces the map entry, but the earlier listener
        // stays in adConfig.listeners.
        if (TextUtils.isEmpty(requestId) || StringDecryptor.decrypt("").equals(requestId) || listener == null) {
            return;
        }
        pendingListeners.put(requestId, listener);
        addWaitingListener(listener);
    }

    /**
     * Drops every remaining map entry whose value is this same listener instance, so a listener
     * registered under several ids is removed under all of them.
     */
    private void removePendingListener(AdEventListener4 listener) {
        if (listener == null || !pendingListeners.containsValue(listener)) {
            return;
        }
        Iterator<String> iterator = pendingListeners.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            AdEventListener4 tmp = pendingListeners.get(key);
            if (listener == tmp) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts loading and attempts to serve from cache before hitting the network.
     */
    /** The names the ad objects (BannerAd, InterstitialAd2, NativeAdRequest) give registerListener/removeListener. */
    public void setListener(String requestId, AdEventListener4 listener) {
        registerListener(requestId, listener);
    }

    public void destroy(String requestId) {
        removeListener(requestId);
    }

    public void load(String placementKey, boolean forceRefresh) {
        // Taken before the checks so that reportLoad on a failed check measures from this call; it
        // is left unchanged while a fetch or render is already running.
        markLoadStart();

        // 验证前置条件
        if (!checkPreconditions(placementKey)) {
            return;
        }

        this.placementKey = placementKey;
        // Stored under the placement key, so reportRequest finds an elapsed time only for a
        // listener whose request id equals that key.
        markRequestTime(placementKey);

        // 检查主缓存
        if (primaryCache == null) {
            failAll(AdError4.INVALID_PARAMS);
            reportLoad(null, AdError4.INVALID_PARAMS);
            return;
        }

        // 处理缓存逻辑
        if (StringDecryptor.decrypt("").equals(this.placementKey)) {
            if (isLoading()) {
                EventLogger6.logPairEvent(this.placementKey, unitId);
                return;
            }
            requestAd(placementKey);
            return;
        }

        org.braretec.ghj.AdWrapper primaryItem = (org.braretec.ghj.AdWrapper) primaryCache.pop(this.placementKey);
        reportSourceHit(primaryCache, primaryItem);

        // Order of choice: a primary cache item is delivered at once. Otherwise, if the closed
        // flag is set and no refresh is forced, the fallback cache is tried. In every other case
        // the timeout is armed so that listeners are answered later.
        if (primaryItem != null) {
            deliverCachedAd(primaryItem);
        } else if (adConfig.closed && !forceRefresh) {
            org.braretec.ghj.AdWrapper fallbackCache = fetchCachedAd();
            if (fallbackCache != null) {
                deliverCachedAd(fallbackCache);
            } else {
                scheduleTimeout();
            }
        } else {
            scheduleTimeout();
        }

        // Runs after any cache delivery. While a fetch or render is in flight, only an event is
        // logged, so a cache hit never waits on it.
        if (isLoading()) {
            EventLogger6.logPairEvent(this.placementKey, unitId);
            return;
        }

        // A fetch starts on a miss. It also starts on a hit when isSourceChanged finds neither the
        // placement key in the primary host text nor the unit id in the backup host text.
        if (primaryItem == null || isSourceChanged(placementKey, unitId)) {
            requestAd(placementKey);
        }
    }

    /**
     * True only when StringUtils2.containsText is false for both pairs. For example, placement key
     * p1 absent from the primary host and unit id u1 absent from the backup host gives true.
     */
    private boolean isSourceChanged(String placementKey, String unitId) {
        RemoteConfig3 remoteConfig = RemoteConfig3.getInstance(context);
        String primaryHost = remoteConfig.getPrimaryHost();
        String backupHost = remoteConfig.getBackupHost();
        boolean containsPrimary = StringUtils2.containsText(primaryHost, placementKey);
        boolean containsBackup = StringUtils2.containsText(backupHost, unitId);
        return !containsPrimary && !containsBackup;
    }

    /**
     * Serves waiting listeners from the primary cache only, with the fallback cache disabled; the
     * SUCCESS code it passes is not forwarded to anyone.
     */
    void loadDefault() {
        notifyErrorOrFallback(AdError4.SUCCESS, "", false);
    }

    /**
     * Replaces the fetcher's listener on each call, so only the latest request's callbacks are
     * installed; AdFetcher invokes them on the UI thread.
     */
    private void requestAd(String placementKey) {
        adConfig.lastLoadTime = loadStartTime;
        this.requestKey = placementKey;
        fetcher.setListener(new AdFetcher.Listener2() {
            @Override
            public void onSuccess(ResultHolder info) {
                if (info == null || info.result == null) {
                    onError(AdError4.EMPTY_RESULT);
                    return;
                }
                quanodor.AdPlacement ad = info.result;
                // The fetch is reported here, before rendering; the render outcome is reported
                // separately by reportFill.
                reportLoad(info, AdError4.SUCCESS);
                adConfig.tag = ad.getType();
                // Renders for the field's current value, which a later load call may already have
                // changed.
                startRender(AdLoader6.this.placementKey, ad);
            }

            @Override
            public void onError(AdError4 error) {
                reportLoad(null, error);
                failAll(error);
            }
        });
        fetcher.load(unitId, remoteTag);
    }

    /**
     * Finds the fallback cache once. On a hit, it rewrites the item's placement and session ids to
     * this loader's unit id and cache token, so later reports point at this unit.
     */
    private org.braretec.ghj.AdWrapper fetchCachedAd() {
        if (cachedSource == null) {
            cachedSource = ModuleRegistry.getInstance(context).findHandler(adSource, cacheKey);
        }
        if (cachedSource == null) {
            return null;
        }
        org.braretec.ghj.AdWrapper item = (org.braretec.ghj.AdWrapper) cachedSource.pop(placementKey);
        if (item != null) {
            item.params.placementId = unitId;
            item.params.sessionId = cacheToken;
        }
        return item;
    }

    /**
     * Keeps a single pending timeout: any earlier message is removed before a new one is posted
     * after adConfig.loadTimeout milliseconds.
     */
    private void scheduleTimeout() {
        if (timeoutHandler.hasMessages(0)) {
            timeoutHandler.removeMessages(0);
        }
        timeoutHandler.sendEmptyMessageDelayed(0, adConfig.loadTimeout);
    }

    private void startRender(String placementKey, quanodor.AdPlacement item) {
        presenter.setListener(new AdLoadCallback2() {
            @Override
            public void onCodeReceived(int precision) {
                // Success carries no ad object; notifyError(null) serves waiting listeners from
                // the primary cache, or the fallback cache once found, and reportFill records
                // SUCCESS with the received code.
                notifyError((AdError4) null);
                reportFill(AdError4.SUCCESS, precision);
            }

            @Override
            public void onFailureMessage(AdError4 error, String description) {
                // Listeners get NO_FILL with the description, while reportFill records the
                // presenter's own error code.
                notifyErrorMessage(AdError4.NO_FILL, description);
                reportFill(error, 0);
            }
        });
        markFillStart();
        presenter.load(placementKey, item);
    }

    private void notifyError(AdError4 error) {
        notifyErrorMessage(error, "");
    }

    private void notifyErrorMessage(AdError4 error, String message) {
        notifyErrorOrFallback(error, message, true);
    }

    /**
     * Attempts to fulfill waiting callbacks either with success or by notifying an error.
     */
    private void notifyErrorOrFallback(AdError4 error, String description, boolean allowSource) {
        // The error and description are not used below. Listeners receive INVALID_PARAMS when
        // there is no primary cache, and NO_FILL when neither cache yields an item.
        if (pendingListeners == null || pendingListeners.size() == 0) {
            return;
        }
        if (primaryCache == null) {
            failAll(AdError4.INVALID_PARAMS);
            return;
        }
        org.braretec.ghj.AdWrapper cacheItem = (org.braretec.ghj.AdWrapper) primaryCache.pop(placementKey);
        // The fallback cache is tried only when allowSource is true and fetchCachedAd has already
        // found it once.
        if (allowSource && cacheItem == null && cachedSource != null) {
            cacheItem = fetchCachedAd();
        }
        if (cacheItem != null) {
            deliverCachedAd(cacheItem);
        } else {
            failAll(AdError4.NO_FILL);
        }
    }

    /**
     * A null from the subclass's wrapAd counts as no fill for every waiting listener.
     */
    private void deliverCachedAd(org.braretec.ghj.AdWrapper item) {
        WrapperAd adWrapper = wrapAd(item);
        if (adWrapper != null) {
            deliverAd(adWrapper);
        } else {
            failAll(AdError4.NO_FILL);
        }
    }

    /**
     * Dispatches a successfully loaded ad to the first registered listener and performs cleanup.
     */
    protected void deliverAd(WrapperAd ad) {
        if (pendingListeners == null || pendingListeners.size() == 0) {
            return;
        }

        // Serves only the first valid entry in request-id order, writes that id into the ad's
        // adUnitId and returns; the other listeners keep waiting for the next ad or a timeout.
        Iterator<Map.Entry<String, AdEventListener4>> iterator = pendingListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdEventListener4> entry = iterator.next();

            // Entries with an empty key or a null listener are skipped and stay in the map.
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            AdEventListener4 callback = entry.getValue();
            String key = entry.getKey();
            AdRequestParams params = ad.getParams();
            if (params != null) {
                params.adUnitId = key;
            }

            reportRequest(key, ad);
            callback.onLoaded(ad);
            // Removal through the iterator is allowed during iteration by ConcurrentSkipListMap.
            iterator.remove();
            removeWaitingListener(callback);
            return;
        }
    }

    /**
     * Notifies all pending listeners of the provided error.
     */
    protected void failAll(AdError4 error) {
        if (pendingListeners == null || pendingListeners.size() == 0) {
            return;
        }

        // Unlike deliverAd, this notifies and removes every valid listener, each with its own
        // report carrying no ad.
        Iterator<Map.Entry<String, AdEventListener4>> iterator = pendingListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdEventListener4> entry = iterator.next();

            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            AdEventListener4 callback = entry.getValue();
            reportRequest(entry.getKey(), null);
            callback.onError(error);
            iterator.remove();
            removeWaitingListener(callback);
        }
    }

    /**
     * Indicates whether the loader has an in-flight request or rendering operation.
     */
    public boolean isLoading() {
        // Busy while the fetcher has a request out or the presenter is running, which covers both
        // phases started by requestAd.
        boolean fetchingLoading = fetcher.isLoading();
        boolean requestingLoading = presenter.isRunning();
        return fetchingLoading || requestingLoading;
    }

    /**
     * Removes the callback registered for the given request id.
     */
    public void removeListener(String requestId) {
        // Removes the id's entry, then any other entries holding the same listener, then one entry
        // of that listener in adConfig.listeners; an unknown id makes the last two steps return at
        // once.
        AdEventListener4 listener = pendingListeners.remove(requestId);
        removePendingListener(listener);
        removeWaitingListener(listener);
    }

    /**
     * Validates the placement key and global state before loading.
     */
    private boolean checkPreconditions(String placementKey) {
        // 检查ID是否为空
        if (TextUtils.isEmpty(unitId)) {
            failAll(AdError4.INVALID_PARAMS);
            reportLoad(null, AdError4.INVALID_PARAMS);
            return false;
        }

        // 检查SDK是否初始化
        if (!defPackage.AdManager.isInitialized()) {
            failAll(AdError4.NOT_INITIALIZED);
            reportLoad(null, AdError4.NOT_INITIALIZED);
            return false;
        }

        // 检查激活状态和过滤器
        if (!defPackage.AdManager.isActive() && !PrivacyFilter.shouldBlock(placementKey, unitId, getFormat())) {
            failAll(AdError4.BLOCKED);
            reportLoad(null, AdError4.BLOCKED);
            return false;
        }

        return true;
    }

    /**
     * Records the timestamp when a load request starts, unless one is already running.
     */
    private void markLoadStart() {
        if (isLoading()) {
            return;
        }
        loadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Elapsed time runs from loadStartTime. With a holder, detail and extra take its second and
     * first codes; without one, extra is EMPTY_RESULT and detail is the given error's code.
     */
    private void reportLoad(ResultHolder info, AdError4 error) {
        EventInfoReport.EventInfo reportInfo = new EventInfoReport.EventInfo();
        reportInfo.name = cacheToken;
        reportInfo.channel = unitId;
        reportInfo.version = StringDecryptor.decrypt(StringDecryptor.decrypt("").equals(requestKey)
                ? "" : "");
        reportInfo.timestamp = SystemClock.elapsedRealtime() - loadStartTime;
        if (info != null) {
            if (info.result != null) {
                reportInfo.id = info.result.getPlacementKey();
                reportInfo.packageName = info.result.getType();
            }
            reportInfo.detail = info.second.code;
            reportInfo.extra = info.first.code;
        }else{
            reportInfo.extra = AdError4.EMPTY_RESULT.code;
            reportInfo.detail = error.code;
        }
        EventInfoReport report = new EventInfoReport();
        report.fill(reportInfo);
        EventDispatcher4.dispatch(context, report);
    }

    /**
     * Dispatches a report with the request parameters and timing of a delivered or failed request.
     */
    private void reportRequest(String requestId, WrapperAd adWrapper) {
        // Removing the start time means a second report for the same id gets -1 as its elapsed
        // time.
        Long requestTime = requestTimes.remove(requestId);
        long elapsed = requestTime == null ? -1 : SystemClock.elapsedRealtime() - requestTime;

        ClickReport.ClickParams params = new ClickReport.ClickParams();
        params.adType = cacheToken;
        params.adId = unitId;
        params.placement = requestId;
        params.timestamp = elapsed;

        if (adWrapper != null) {
            AdRequestParams requestParams = adWrapper.getParams();
            if (requestParams != null) {
                params.network = StringDecryptor.decrypt("");
                params.title = requestParams.sourceId;
                params.price = requestParams.unitId;
                params.currency = requestParams.requestId;
                params.source = String.valueOf(requestParams.policy.code);
                params.appName = String.valueOf(requestParams.priority);
                params.code = requestParams.maxCount;
                params.message = requestParams.language;

                // With a bid id, extra holds the bid id and detail holds the cached JSON; without
                // one, the cached JSON goes into extra.
                if (!TextUtils.isEmpty(requestParams.bidId)) {
                    params.extra = requestParams.bidId;
                    params.detail = requestParams.getCachedJsonValue();
                } else {
                    params.extra = requestParams.getCachedJsonValue();
                }
            } else {
                params.network = StringDecryptor.decrypt("");
            }
        } else {
            params.network = StringDecryptor.decrypt("");
        }

        ClickReport report = new ClickReport();
        report.putParams(params);
        EventDispatcher4.dispatch(context, report);
    }

    /**
     * Status -1 marks the first lookup for this unit id in the process, whatever the result; later
     * lookups give 1 on a hit and 0 on a miss.
     */
    private void reportSourceHit(AdCacheManager source, org.braretec.ghj.AdWrapper item) {
        int status = 0;
        if (!initializedPlacements.contains(unitId)) {
            initializedPlacements.add(unitId);
            status = -1;
        } else if (item != null){
            status = 1;
        }

        // A miss reports priority -1; source.totalCount gives the cache size at the time of the
        // lookup.
        EventLogger6.logErrorEvent(placementKey, unitId, item == null
                ? StringDecryptor.decrypt("") : item.params.subtitle,
                status, item == null ? -1 : item.priority, source.totalCount());
    }

    /**
     * Reports the render result and the time elapsed since rendering started.
     */
    private void reportFill(AdError4 errorCode, int network) {
        TaskEvent fillEvent = new TaskEvent();
        // Measured from markFillStart in startRender to the presenter's callback.
        long elapsed = SystemClock.elapsedRealtime() - fillStartTime;
        fillEvent.fillTask(adConfig)
                .setDuration(elapsed)
                .fillWithCode(errorCode, network);
        EventDispatcher4.dispatch(context, fillEvent);
    }

    private void markRequestTime(String requestId) {
        requestTimes.put(requestId, SystemClock.elapsedRealtime());
    }

    private void markFillStart() {
        fillStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Turns a cache item into the format's wrapper; returning null makes deliverCachedAd fail
     * every listener with NO_FILL.
     */
    public abstract WrapperAd wrapAd(org.braretec.ghj.AdWrapper item);
    public abstract AdDisplayMode getFormat();
    /**
     * Called from the constructor after initConfig, before any subclass field initializer has run.
     */
    public abstract BaseAdManager createLoader(Context context, AdOption option, AdConfig5 config);
    /**
     * Last step of initConfig, so a subclass can change any value set before it.
     */
    protected abstract void prepareConfig(AdConfig5 config);
}
