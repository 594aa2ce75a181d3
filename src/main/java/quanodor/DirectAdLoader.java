/*
 * Native-format loader that binds AdLoader6 to the NATIVE placement and format and renders through
 * SessionLoader. SessionLoader's RequestHelper turns the loader's AdConfig5 and each AdSource2
 * into request parameters. Cached items are not wrapped in new objects: their secondary ad is set
 * on the one wrapper given to setCallback, and that wrapper is returned for every delivery.
 * setCallback must therefore be called before any ad is delivered.
 */
package quanodor;

import defPackage.AdDisplayMode;

import defPackage.AdPlacement;
import android.content.Context;

import defPackage.VideoOptions2;

/**
 * Native-format loader that hands cached items to a caller-supplied wrapper.
 */
public class DirectAdLoader extends AdLoader6 {

    /**
     * Creates a loader for the specified unit ID and option set.
     */
    public DirectAdLoader(Context context, String unitId, VideoOptions2 audioType) {
        // The option is passed up as the ExpirableItem from which AdLoader6 reads expiry.
        super(context, unitId, AdPlacement.NATIVE, audioType);
    }

    @Override
    public BaseAdManager createLoader(Context context, ExpirableItem option, AdConfig5 config) {
        // Bridges the generic override to the typed overload; the cast holds because the
        // constructor only accepts VideoOptions2.
        return createLoader(context, (VideoOptions2) option, config);
    }

    /**
     * Creates the presenter that renders ads for this loader.
     */
    public BaseAdManager createLoader(Context context, VideoOptions2 audioType, AdConfig5 config) {
        return new SessionLoader(context, audioType, config);
    }

    @Override
    public AdDisplayMode getFormat() {
        return AdDisplayMode.NATIVE;
    }

    /**
     * Shared wrapper: each delivery overwrites its ad, so a listener still holding it from an
     * earlier delivery sees the newest ad.
     */
    private defPackage.AdWrapper callback;
    public void setCallback(defPackage.AdWrapper callback){
        this.callback = callback;
    }

    @Override
    public AdWrapper wrapAd(org.braretec.ghj.AdWrapper item) {
        return deliverCachedAd(item);
    }

    /**
     * Attaches the cached item's ad to the registered wrapper and returns that wrapper.
     */
    public defPackage.AdWrapper deliverCachedAd(org.braretec.ghj.AdWrapper item) {
        callback.setAd(item.secondaryAd);
        return callback;
    }

    /**
     * Presenter that creates the request helper for this format.
     */
    static class SessionLoader extends BaseAdManager<VideoOptions2> {
        public SessionLoader(Context context, VideoOptions2 option, AdConfig5 config) {
            super(context, option, config);
        }

        @Override
        public BaseAdLoader2<VideoOptions2> createLoader(Context context, AdConfig5 config, VideoOptions2 option) {
            return new RequestHelper(context, option, config);
        }
    }

    /**
     * No native-specific changes, so the config keeps the values from initConfig.
     */
    @Override
    protected void prepareConfig(AdConfig5 config) {

    }

    /**
     * Builds request parameters from the loader configuration and the selected ad source.
     */
    static class RequestHelper extends BaseAdLoader2<VideoOptions2> {

        public RequestHelper(Context context, VideoOptions2 option, AdConfig5 config) {
            super(context, option, config);
        }

        @Override
        public AdCacheManager<org.braretec.ghj.AdWrapper> getAdGroups() {
            return ModuleRegistry.getInstance(context).getHandler(requestConfig.title);
        }

        /**
         * Always NATIVE; createRequest stores it as the request policy, whose code reportRequest
         * later sends.
         */
        public AdDisplayMode enqueueNext() {
            return AdDisplayMode.NATIVE;
        }

        @Override
        public AdRequestParams createRequest(AdConfig5 config, AdSource2 item) {
            AdConfig6 params = new AdConfig6();
            // Unit and placement ids both take the config's unit id, and request and session ids
            // both take its request id, which AdLoader6.initConfig fills from the cache token.
            params.unitId = params.placementId = config.unitId;
            params.requestId = params.sessionId = config.requestId;
            params.sourceId = config.sourceId;
            params.configPriority = config.priority;
            params.cacheable = config.cacheable;
            params.autoPlay = config.autoPlay;
            params.loadTimeout = config.loadTimeout;
            params.expireTime = config.expireTime;
            params.version = config.version;
            params.title = config.title;
            params.subtitle = config.subtitle;
            // Source-specific fields come from the AdSource2 item, and the display interval is
            // looked up by source name through ConfigHelper.
            params.appId = item.getAppId();
            params.packageName = item.getPackageName();
            params.priority = item.getPriority();
            params.maxCount = item.getMaxCount();
            params.retryCount = item.getRetryCount();
            params.sourceName = item.getSourceName();
            params.policy = enqueueNext();
            params.impressionUrls = item.getImpressionUrls();
            params.clickUrls = item.getClickUrls();
            params.deeplinkUrls = item.getDeeplinkUrls();
            params.intervalMillis = ConfigHelper.getIntervalMillis(item.getSourceName());
            params.thirdPartyId = config.thirdPartyId;
            params.extra = config.extra;
            return params;
        }
    }
}
