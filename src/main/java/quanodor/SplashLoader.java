/*
 * Loads splash ads shown full screen. prepareConfig copies cacheable and autoPlay from AdParams
 * only when they are set and always copies strategy and callback; SplashTask creates a
 * SplashSession, which turns each config and ad source into an AdConfig7 request with FULLSCREEN
 * policy and a default layout when none is given. wrapAd builds a new NativeAd2 around the
 * wrapper's primary ad. isLoading also reports true while loaded is set, and removeListener sends
 * a TIMEOUT load event when loaded and adData are both set.
 */
package quanodor;

import android.content.Context;
import android.os.SystemClock;

import defPackage.AdDisplayMode;
import defPackage.AdParams;
import defPackage.AdPlacement;
import defPackage.NativeAd2;
import org.braretec.ghj.AdWrapper;

/**
 * 开屏广告加载器
 */

public class SplashLoader extends AdLoader6 {

    /**
     * Start point for the elapsed time that reportLoad sends.
     */
    private long startTime;

    private boolean loaded;

    private NativeAd2 adData;

    public SplashLoader(Context context, String unitId, AdParams params) {
        super(context, unitId, AdPlacement.SPLASH, params);
    }

    @Override
    public AdDisplayMode getFormat() {
        return AdDisplayMode.FULLSCREEN;
    }

    @Override
    protected void prepareConfig(AdConfig5 config) {

        // A null value leaves the config's existing cacheable setting untouched; autoPlay below
        // works the same way.
        if (((AdParams) adOption).getCacheable() != null) {
            config.cacheable = ((AdParams) adOption).getCacheable();
        }

        if (((AdParams) adOption).getAutoPlay() != null) {
            config.autoPlay = ((AdParams) adOption).getAutoPlay();
        }

        // Copied even when null; a null strategy becomes DEFAULT in createRequest.
        config.strategy = ((AdParams) adOption).getStrategy();
        config.callback = ((AdParams) adOption).getCallback();
    }

    @Override
    public boolean isLoading() {
        return super.isLoading() || loaded;
    }

    @Override
    public void removeListener(String placeId) {
        super.removeListener(placeId);
        if (loaded && adData != null) {
            reportLoad(adData, AdError4.TIMEOUT);
        }
    }

    public BaseAdManager createTask(Context context, AdParams params, AdConfig5 config) {
        return new SplashTask(context, params, config);
    }

    @Override
    public BaseAdManager createLoader(Context context, ExpirableItem option, AdConfig5 config) {
        // option is cast to AdParams, so any other ExpirableItem type throws ClassCastException.
        return createTask(context, (AdParams) option, config);
    }

    @Override
    public quanodor.AdWrapper wrapAd(AdWrapper wrapper) {
        return deliverCachedAd(wrapper);
    }

    static class SplashTask extends BaseAdManager<AdParams> {

        public SplashTask(Context context, AdParams params, AdConfig5 config) {
            super(context, params, config);
        }

        @Override
        public BaseAdLoader2 createLoader(Context context, AdConfig5 config, AdParams params) {
            return new SplashSession(context, params, config);
        }
    }

    static class SplashSession extends BaseAdLoader2<AdParams> {

        public SplashSession(Context context, AdParams common, AdConfig5 config) {
            super(context, common, config);
        }

        public AdDisplayMode getDisplayMode() {
            return AdDisplayMode.FULLSCREEN;
        }

        @Override
        public AdCacheManager<AdWrapper> getAdGroups() {
            // The cache handler is looked up by the request config's title, as in RewardSession.
            return ModuleRegistry.getInstance(context).getHandler(requestConfig.title);
        }

        @Override
        public AdRequestParams createRequest(AdConfig5 config, AdSource2 source) {
            // Beyond the reward request's fields, this one also carries isAutoRefresh, isVisible,
            // layoutType and orientation.
            AdConfig7 request = new AdConfig7();
            request.appId = request.placement = config.unitId;
            request.slotId = request.network = config.requestId;
            request.userId = config.sourceId;
            request.maxRetry = config.priority;
            request.isPreload = config.cacheable;
            request.isTest = config.autoPlay;
            request.timestamp = config.loadTimeout;
            request.loadTimeout = config.expireTime;
            request.rawJson = source.getAppId();
            request.pageId = source.getPackageName();
            request.width = source.getPriority();
            request.height = source.getMaxCount();
            request.retryCount = source.getRetryCount();
            request.countryCode = source.getSimpleName();
            request.policy = getDisplayMode();
            // Auto refresh is on only for a source that is not stale.
            request.isAutoRefresh = !source.isStale();
            request.primaryIds = source.getImpressionUrls();
            request.backupIds = source.getClickUrls();
            request.excludedIds = source.getDeeplinkUrls();
            // The config's pulled flag becomes the request's isVisible.
            request.isVisible = config.pulled;
            request.sortOrder = config.version;
            request.extraInfo = config.title;
            request.extraData = config.subtitle;
            // The strategy is stored as layoutType and the callback as orientation.
            request.layoutType = config.strategy;
            request.orientation = config.callback;
            request.sessionId = config.thirdPartyId;
            request.extra = config.extra;

            request.cacheDuration = ConfigHelper.getIntervalMillis(source.getSimpleName());
            // Fills a missing strategy with DEFAULT, so this method never returns a null
            // layoutType.
            if (request.layoutType == null) {
                request.layoutType = AdParams.AdStrategy.DEFAULT;
            }
            return request;
        }
    }



    /**
     * Builds a fresh NativeAd2 on each call, with nothing kept on the loader.
     */
    public NativeAd2 deliverCachedAd(AdWrapper data) {
        return new NativeAd2(context, data.primaryAd);
    }

    private void reportLoad(NativeAd2 ad, AdError4 result) {
        long interval = SystemClock.elapsedRealtime() - startTime;
        // The event is keyed by the AdConfig7 request's unique key and stamped with the
        // milliseconds since startTime.
        AdConfig7 request = (AdConfig7) ad.getRequest().params;
        AdRequestEvent event = new AdRequestEvent(request.getUniqueKey())
                .fillRequest(ad.getRequest(), result)
                .setTimestamp(interval);
        EventDispatcher4.dispatch(context, event);
    }
}
