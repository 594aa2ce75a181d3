/*
 * Keeps at most one loaded rewarded ad per placement key, decides whether a new request is
 * allowed, and either shows an ad at once or caches it for a later show. load sets the shared
 * pageType and cacheKey fields and runs the gates in order: ad-free, request rules, then an
 * existing valid cache entry. handleLoaded either shows the ad or stores it, and show takes a
 * cached ad or falls back to a new load or a pooled ad. Every result is reported through the one
 * cacheListener, so whoever called setListener last receives all outcomes.
 */
package quanodor;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import java.util.HashMap;
import java.util.Map;

public class AdCacheStore {

    /**
     * Lazily created singleton; volatile with the double check in getInstance means a thread never
     * sees a half-built instance.
     */
    private static volatile AdCacheStore instance;
    private Context context;

    /**
     * Maps a placement key from getCacheKey to its ad; entries are removed on show, on clearAll,
     * or when a check finds them expired, shown or destroyed.
     */
    private Map<String, RewardedAd> cache;

    private AdEventListener2 cacheListener;
    /**
     * Written by each load call and read by its asynchronous callback, so a later load changes
     * what an earlier callback uses.
     */
    private int pageType;
    private String cacheKey;

    /**
     * Only the application context is kept, so the singleton does not hold an Activity.
     */
    private AdCacheStore(Context context) {
        this.context = context.getApplicationContext();
        cache = new HashMap<>();
    }

    /**
     * The first caller's context is the one kept; contexts passed by later calls are ignored.
     */
    public static AdCacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCacheStore.class) {
                if (instance == null) {
                    instance = new AdCacheStore(context);
                }
            }
        }
        return instance;
    }

    public void setListener(AdEventListener2 listener) {
        cacheListener = listener;
    }

    /**
     * @param showDelay  为 true 时加载完成后直接展示
     */
    public void load(int pageType, boolean showDelay) {
        this.pageType = pageType;
        this.cacheKey = getCacheKey(this.pageType);
        String pid = ConfigManager3.getInstance(context).getConfigValue(cacheKey);

        //免广
        if (AdConfigHolder2.getCallback().isAdFree()) {
            // The ad-free and request-rule exits return before the request time is saved, so they
            // do not restart the interval used by shouldRequest.
            if (cacheListener != null) {
                AdError2 error = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cacheListener.onAdError(error);
            }
            return;
        }

        // 不满足请求条件
        if (!shouldRequest(this.pageType, cacheKey)) {
            if (cacheListener != null) {
                AdError2 error = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cacheListener.onAdError(error);
            }
            return;
        }

        // isCached also destroys and drops an invalid entry, so a stale ad falls through to a new
        // request here.
        if (isCached(this.pageType)) {
            AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(this.pageType), StringDecryptor.decrypt(""), null, null);
            if (cacheListener != null) {
                cacheListener.onAdLoaded();
            }
            return;
        }


        PidConfig.getInstance().getStringById(this.pageType);


        AdRequest3 adRequest = new AdRequest3.Builder(this.cacheKey, pid, "").build();
        RewardedAdRequest rewardedAdRequest = new RewardedAdRequest(context, adRequest);

        // The callback reads the pageType and cacheKey fields when it fires, not the values from
        // this call; the request time is saved right after it is attached.
        rewardedAdRequest.setCallback(new RewardedCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                handleLoaded(AdCacheStore.this.pageType, cacheKey, ad, showDelay);
            }

            @Override
            public void onAdFailed(AdError2 adError) {
                if (cacheListener != null) {
                    cacheListener.onAdError(adError);
                }
            }
        });

        //保存 时间
        PrefTimestamps.saveCurrentTime(context, this.pageType + PrefTimestamps.keyRequestTime);
    }

    /**
     * An ad that is null is reported as an error; otherwise show selects between displaying now
     * and caching under cacheKey.
     */
    private void handleLoaded(int pageType, String cacheKey, RewardedAd ad, boolean show) {
        if (ad == null) {
            if (cacheListener != null) {
                AdError2 error = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cacheListener.onAdError(error);
            }
            return;
        }
        if (show) {
            // 加载完直接展示
            AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);

            // The ad's onAdLoaded callback is used as the shown event: it moves the daily show
            // count and time forward and forwards onAdShown.
            ad.setAdListener(new AdListener3() {
                @Override
                public void onAdLoaded() {
                    PrefTimestamps.rotateTime(context, pageType + PrefTimestamps.keyShowCount, pageType + PrefTimestamps.keyShowTime);
                    if (cacheListener != null) {
                        cacheListener.onAdShown();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (cacheListener != null) {
                        cacheListener.onAdClosed();
                    }
                    // The listener is detached before destroy so no further callbacks reach this
                    // store; the ad is single use after closing.
                    ad.setAdListener(null);
                    ad.destroy();
                }

                @Override
                public void onAdShown() {
                }
            });
            ad.show();
        } else {
            // Stores the ad, replacing any previous entry for the key, and reports loaded so the
            // caller can show it later.
            this.cache.put(cacheKey, ad);
            if (cacheListener != null) {
                cacheListener.onAdLoaded();
            }
        }

    }

    /**
     * 判断是否有缓存
     */
    public boolean isCached(int pageType) {
        // Returns true only for a valid entry; any other entry is destroyed and removed as a side
        // effect.
        String adType = getCacheKey(pageType);

        RewardedAd ad = cache.get(adType);

        if (ad != null && isValid(ad)) {
            return true;
        } else {
            removeFromCache(adType);
            return false;
        }
    }

    /**
     * 移除失效的缓存
     */
    public void removeFromCache(String key) {
        // A valid ad is left in place, so calling this on a live key is a no-op rather than a
        // forced eviction.
        RewardedAd ad = cache.get(key);
        if (ad != null && !isValid(ad)) {
            ad.setAdListener(null);
            ad.destroy();
            cache.remove(key);
        }
    }


    /**
     * 展示缓存
     */
    public void show(int pageType) {
        // A disabled placement is reported as an error before the cache is touched.
        if (!PidConfig.getInstance().isEnabled(pageType)) {
            if (cacheListener != null) {
                AdError2 error = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cacheListener.onAdError(error);
            }
            return;
        }
        String adType = getCacheKey(pageType);
        RewardedAd ad = cache.get(adType);

        if (ad != null && isValid(ad)) {
            ad.setAdListener(new AdListener3() {
                @Override
                public void onAdLoaded() {
                    PrefTimestamps.rotateTime(context, pageType + PrefTimestamps.keyShowCount, pageType + PrefTimestamps.keyShowTime);
                    if (cacheListener != null) {
                        cacheListener.onAdShown();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (cacheListener != null) {
                        cacheListener.onAdClosed();
                    }
                    ad.setAdListener(null);
                    ad.destroy();
                }

                @Override
                public void onAdShown() {
                }
            });

            // show must run on the main thread; from another thread it is posted to the UI
            // executor through a bolts Task.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ad.show();
            } else {
                Task.call(() -> showAd(ad), Task.UI_THREAD_EXECUTOR);
            }
            AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);

            // The entry is dropped as soon as show is triggered; the listener above still holds
            // the ad and destroys it on close.
            cache.remove(adType);
        } else {
            if (ad == null) {
                AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);
            } else {
                // Only the first matching state of expired, shown and destroyed is tracked.
                if (ad.isExpired()) {
                    AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);
                } else if (ad.isShown()) {
                    AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);
                } else if (ad.isDestroyed()) {
                    AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);
                }
            }
            removeFromCache(adType);

            String logid2 = ConfigManager3.getInstance(context).getConfigValue(adType);
            // With a zero count from AdDelegate for this placement, a new request is made that
            // shows on arrival; otherwise a pooled ad is shown directly.
            if (AdDelegate.countValue(logid2) == 0) {
                AdConfigHolder2.getAnalytics().trackEvent(String.valueOf(pageType), StringDecryptor.decrypt(""), null, null);
                load(pageType, true);
            } else {
                RewardedAd pooledAd = AdCacheUtils.getAdItem(this.pageType, adType);
                // If no pooled ad is found, nothing further happens and no listener callback
                // fires.
                if (pooledAd != null) {
                    handleLoaded(this.pageType, adType, pooledAd, true);
                }
            }
        }
    }

    private static Void showAd(RewardedAd ad) throws Exception {
        ad.show();
        return null;
    }


    /**
     * An ad is usable only while it is not expired, not destroyed and not yet shown.
     */
    private boolean isValid(RewardedAd ad) {
        return !ad.isExpired() && !ad.isDestroyed() && !ad.isShown();
    }

    private String getCacheKey(int pageType) {
        // Page type 24 uses its own fixed key; every other type is resolved through
        // AdPlacementUtils.
        if (pageType != 24) {
            return AdPlacementUtils.getPlacementKey(pageType);
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * 清空
     */
    public void clearAll() {
        // Valid ads are handed to AdDelegate under the configured pid instead of being destroyed;
        // invalid ones are destroyed here.
        for (Map.Entry<String, RewardedAd> entry : cache.entrySet()) {
            String key = entry.getKey();
            RewardedAd ad = entry.getValue();
            if (ad != null) {
                if (isValid(ad)) {
                    String pid = ConfigManager3.getInstance(context).getConfigValue(key);
                    if (!ad.isShown()) {
                        AdDelegate.putItem(pid, key, ad);
                    }

                } else {
                    ad.setAdListener(null);
                    ad.destroy();
                }
            }
        }
        // The map is cleared after the loop, because removing entries while iterating entrySet
        // would throw ConcurrentModificationException.
        cache.clear();
    }

    /**
     * 是否为 可请求状态
     */
    private boolean shouldRequest(int pageType, String placementId) {
        // 没有传递pType或者没有传递广告位，不能加载
        if (pageType == 0 || TextUtils.isEmpty(placementId)) {
            // Page type 0 or an empty key means nothing can be requested.
            return false;
        }

        //广告位没开，直接返回不能加载
        PidConfig pidConfig = PidConfig.getInstance();
        if (!pidConfig.isEnabled(pageType)) {
            return false;
        }

        //最大次数为0，不能请求
        int maxCount = pidConfig.getMaxCount(pageType);
        if (maxCount == 0) {
            return false;
        }

        // 当天展示次数
        int adShowedCount = PrefTimestamps.getCountToday(context, pageType + PrefTimestamps.keyShowCount);

        // For example, with maxCount 3 and 3 shows counted today, the request is refused.
        if (adShowedCount >= maxCount) {
            return false;
        }

        //对比时间 ，用请求时刻的 来对比
        long interval = PidConfig.getInstance().getIntervalMillis(pageType);
        long now = System.currentTimeMillis();
        long lastClickTime = PrefTimestamps.getLong(context, pageType + PrefTimestamps.keyRequestTime, 0L);
        // With an interval of 30000 and a request 10000 ms ago, 10000 < 30000 gives false; with no
        // stored time the default 0 makes the gap roughly the current epoch time, so the check
        // passes.
        return Math.abs(now - lastClickTime) >= interval;
    }
}
