/*
 * Loads interstitial ads. The constructor fixes the INTERSTITIAL placement, createLoader turns the
 * options into an InterstitialTask, and that task makes an InterstitialSession for the actual
 * load. The session takes its ad cache from ModuleRegistry under the request title and builds an
 * AdConfig8 request from the ad config and the ad source. Delivery goes through wrapAd, which puts
 * the wrapper's tertiaryAd into the BannerAd given by setAd, so setAd has to be called first.
 */
package quanodor;

import android.content.Context;

import defPackage.AdDisplayMode;
import defPackage.AdPlacement;
import defPackage.BannerAd;
import defPackage.BannerConfig;
import org.braretec.ghj.AdWrapper;

/**
 * 插屏广告加载器
 */

public class InterstitialLoader2 extends AdLoader6 {


    public InterstitialLoader2(Context c, String unitId, BannerConfig params) {
        super(c, unitId, AdPlacement.INTERSTITIAL, params);
    }

    public BaseAdManager createTask(Context context, BannerConfig params, AdConfig5 config) {
        return new InterstitialTask(context, params, config);
    }

    @Override
    public BaseAdManager createLoader(Context context, ExpirableItem option, AdConfig5 config) {
        // The options have to be a BannerConfig; any other ExpirableItem fails here with a
        // ClassCastException.
        return createTask(context, (BannerConfig) option, config);
    }
    @Override
    public quanodor.AdWrapper wrapAd(AdWrapper wrapper) {
        // Hands back the one BannerAd held by this loader, refilled with the new wrapper's ad.
        return deliverCachedAd(wrapper);
    }

    @Override
    protected void prepareConfig(AdConfig5 config) {

    }

    @Override
    public AdDisplayMode getFormat() {
        return AdDisplayMode.INTERSTITIAL;
    }

    static class InterstitialTask extends BaseAdManager<BannerConfig> {

        public InterstitialTask(Context context, BannerConfig params, AdConfig5 config) {
            super(context, params, config);
        }
        @Override
        public BaseAdLoader2 createLoader(Context context, AdConfig5 config, BannerConfig params) {
            return new InterstitialSession(context, params, config);
        }
    }

    static class InterstitialSession extends BaseAdLoader2<BannerConfig> {

        public InterstitialSession(Context context, BannerConfig common, AdConfig5 config) {
            super(context, common, config);
        }

        @Override
        public AdCacheManager<AdWrapper> getAdGroups() {
            // Sessions whose requests carry the same title share one cache.
            return ModuleRegistry.getInstance(context).getHandler(requestConfig.title);
        }

        public AdDisplayMode getDisplayMode() {
            return AdDisplayMode.INTERSTITIAL;
        }

        @Override
        public AdRequestParams createRequest(AdConfig5 config, AdSource2 source) {
            AdConfig8 request = new AdConfig8();
            // Chained assignments give both fields the same source value. The fields below are
            // copied one by one under the request's own names, which differ from the config's.
            request.appId = request.placement = config.unitId;
            request.slotId = request.network = config.requestId;
            request.userId = config.sourceId;
            request.maxRetry = config.priority;
            request.isPreload = config.cacheable;
            request.isTest = config.autoPlay;
            request.timestamp = config.loadTimeout;
            request.loadTimeout = config.expireTime;
            request.sortOrder = config.version;
            request.extraInfo = config.title;
            request.extraData = config.subtitle;
            request.rawJson = source.getAppId();
            request.pageId = source.getPackageName();
            request.width = source.getPriority();
            request.height = source.getMaxCount();
            request.retryCount = source.getRetryCount();
            request.countryCode = source.getSimpleName();
            request.policy = getDisplayMode();
            request.primaryIds = source.getImpressionUrls();
            request.backupIds = source.getClickUrls();
            request.excludedIds = source.getDeeplinkUrls();
            // The cache interval is looked up by the source's simple name, the same value that is
            // put in countryCode.
            request.cacheDuration = ConfigHelper.getIntervalMillis(source.getSimpleName());
            request.sessionId = config.thirdPartyId;
            request.extra = config.extra;
            return request;
        }
    }

    private BannerAd ad;

    public void setAd(BannerAd ad) {
        this.ad = ad;
    }

    public BannerAd deliverCachedAd(AdWrapper data) {
        // Overwrites the ad held from an earlier delivery; with no setAd call before, ad is null
        // and this throws a NullPointerException.
        ad.setAd(data.tertiaryAd);
        return ad;
    }
}
