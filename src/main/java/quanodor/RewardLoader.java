/*
 * Loads rewarded video ads, and when a delivered ad carries a primary ad whose id differs from one
 * fixed value, preloads its main image and icon before handing it on. prepareConfig forces
 * cacheable and autoPlay on; RewardTask creates a RewardSession, which turns each config and ad
 * source into an AdConfig6 request. deliverAd routes through handleResult, which either calls the
 * parent's deliverAd at once or runs loadWithFallback. While a preload runs, loading makes
 * isLoading true, and removing a listener reports a timeout for it.
 */
package quanodor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;

import defPackage.AdConfig2;
import defPackage.AdDisplayMode;
import defPackage.AdPlacement;
import defPackage.ImageCallbacks;
import defPackage.ImageItem;
import defPackage.ImageLoader2;
import defPackage.InterstitialAd2;
import defPackage.NativeAd2;
import org.braretec.ghj.AdWrapper;

/**
 * 激励视频加载器
 * 广告带主素材时，先预加载图片，完成后再交付广告
 */

public class RewardLoader extends AdLoader6 {

    /**
     * Set when a preload starts; reportLoad measures elapsed time from it on the elapsedRealtime
     * clock.
     */
    private long startTime;

    //图片预加载中
    private boolean loading;

    /**
     * NativeAd2 built for the primary ad being preloaded, kept so removeListener can report on it.
     */
    private NativeAd2 adData;

    /**
     * Must be set through setAd before wrapAd runs, because deliverCachedAd calls a method on it.
     */
    private InterstitialAd2 ad;

    public RewardLoader(Context c, String unitId, AdConfig2 params) {
        super(c, unitId, AdPlacement.REWARD, params);
    }

    public BaseAdManager createTask(Context context, AdConfig2 params, AdConfig5 config) {
        return new RewardTask(context, params, config);
    }

    @Override
    public BaseAdManager createLoader(Context context, ExpirableItem option, AdConfig5 config) {
        // option is cast to AdConfig2, so any other ExpirableItem type throws ClassCastException.
        return createTask(context, (AdConfig2) option, config);
    }
    @Override
    public quanodor.AdWrapper wrapAd(AdWrapper wrapper) {
        return deliverCachedAd(wrapper);
    }

    @Override
    public AdDisplayMode getFormat() {
        return AdDisplayMode.VIDEO;
    }

    public void setAd(InterstitialAd2 ad) {
        this.ad = ad;
    }

    /**
     * Returns the same stored instance each time, with its delegate replaced by the latest
     * wrapper.
     */
    public InterstitialAd2 deliverCachedAd(AdWrapper data) {
        ad.setDelegate(data);
        return ad;
    }

    public static class RewardTask extends BaseAdManager<AdConfig2> {

        public RewardTask(Context context, AdConfig2 params, AdConfig5 config) {
            super(context, params, config);
        }
        @Override
        public BaseAdLoader2 createLoader(Context context, AdConfig5 config, AdConfig2 params) {
            return new RewardSession(context, params, config);
        }
    }

    public static class RewardSession extends BaseAdLoader2<AdConfig2> {

        public RewardSession(Context context, AdConfig2 common, AdConfig5 config) {
            super(context, common, config);
        }

        @Override
        public AdCacheManager<AdWrapper> getAdGroups() {
            // The cache handler is looked up by the request config's title.
            return ModuleRegistry.getInstance(context).getHandler(requestConfig.title);
        }

        public AdDisplayMode getDisplayMode() {
            // No display mode, so request.policy stays null for reward requests.
            return null;
        }

        @Override
        public AdRequestParams createRequest(AdConfig5 config, AdSource2 source) {
            // Copies config and source fields into an AdConfig6: appId and placement both take
            // unitId, slotId and network both take requestId, timestamp takes loadTimeout and
            // loadTimeout takes expireTime.
            AdConfig6 request = new AdConfig6();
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
            // Interval comes from ConfigHelper, keyed by the source's simple name.
            request.cacheDuration = ConfigHelper.getIntervalMillis(source.getSimpleName());
            request.sessionId = config.thirdPartyId;
            request.extra = config.extra;
            return request;
        }
    }

    @Override
    protected void prepareConfig(AdConfig5 config) {

        // Reward ads are always cacheable and autoplaying, whatever the AdConfig2 holds.
        config.cacheable = true;

        config.autoPlay = true;
    }

    @Override
    protected void deliverAd(quanodor.AdWrapper data) {
        // Assumes every delivered wrapper is an InterstitialAd2.
        handleResult((InterstitialAd2) data);
    }


    protected void handleResult(InterstitialAd2 ad) {
        AdWrapper group = ad.getDelegate();
        boolean useOffline = false;

        // No wrapper or no primary ad means direct delivery without image preloading.
        if (group != null && group.hasPrimaryAd()) {
            String detail = ad.getAdId();
            // Only an ad id equal to this fixed value skips the preload.
            if (TextUtils.equals(detail, StringDecryptor.decrypt("EQc="))) {
                useOffline = false;
            } else {
                useOffline = true;
            }
        }

        if (!useOffline) {
            super.deliverAd(ad);
        } else {
            loadWithFallback(ad);
        }
    }

    @Override
    public boolean isLoading() {
        // Counts the image preload as part of loading.
        return super.isLoading() || loading;
    }

    @Override
    public void removeListener(String placeId) {
        super.removeListener(placeId);
        // A preload still pending when a listener is removed is reported with TIMEOUT; the preload
        // itself is not cancelled here.
        if (loading && adData != null) {
            reportLoad(adData, AdError4.TIMEOUT);
        }
    }

    private void reportLoad(NativeAd2 ad, AdError4 result) {
        long interval = SystemClock.elapsedRealtime() - startTime;
        AdConfig7 request = (AdConfig7) ad.getRequest().params;
        AdRequestEvent event = new AdRequestEvent(request.getUniqueKey())
                .fillRequest(ad.getRequest(), result)
                .setTimestamp(interval);
        EventDispatcher4.dispatch(context, event);
    }

    private void loadWithFallback(final InterstitialAd2 target) {
        // The main image URL goes first, then the icon; empty URLs are left out.
        final ArrayList<String> pictures = new ArrayList<>();

        final AbstractAdController ac = target.getDelegate().primaryAd;
        final NativeAd2 preloadAd = adData = new NativeAd2(context, ac);
        final String pictureUrl = ac.getImageUrl();
        if (!TextUtils.isEmpty(pictureUrl)) {
            pictures.add(pictureUrl);
        }

        // Timing starts here and covers the whole preload.
        startTime = SystemClock.elapsedRealtime();
        final String iconPicture = ac.getIconUrl();
        if (!TextUtils.isEmpty(iconPicture)) {
            pictures.add(iconPicture);
        }

        // With no image to fetch the load fails with EMPTY; loading stays false and no load event
        // is sent.
        if (pictures.isEmpty()) {
            failAll(AdError4.EMPTY);
            return;
        }

        // Set before the preload starts so isLoading and removeListener see the pending state.
        loading = true;
        ImageLoader2.preload(context, pictures, new ImageCallbacks.ListCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> data) {
                loading = false;
                // A null or empty result is handled as a failure through onError.
                if (data == null || data.isEmpty()) {
                    onError();
                    return;
                }

                for (int i = 0, size = data.size(); i < size; i++) {
                    ImageItem picture = data.get(i);

                    if (picture == null) {
                        continue;
                    }
                    // Each loaded image is matched by its title against the two URLs; if both URLs
                    // are equal the else-if hands the image to setLoadListener only, and items
                    // with other titles are ignored.
                    String picUrl = picture.getTitle();
                    if (!TextUtils.isEmpty(picUrl) && picUrl.equals(pictureUrl)) {
                        ac.setLoadListener(picture);
                    } else if (!TextUtils.isEmpty(picUrl) && picUrl.equals(iconPicture)) {
                        ac.setShowListener(picture);
                    }
                }

                reportLoad(preloadAd, AdError4.SUCCESS);
                // Calls the parent's deliverAd directly, since this class's override would route
                // back into handleResult and start another preload.
                RewardLoader.super.deliverAd(target);
            }

            @Override
            public void onError() {
                // Failure clears loading, reports FAILED, then calls failAll with FAILED.
                loading = false;
                reportLoad(preloadAd, AdError4.FAILED);
                failAll(AdError4.FAILED);
            }
        });
    }
}
