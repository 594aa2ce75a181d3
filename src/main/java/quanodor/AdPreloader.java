/*
 * Loads native ads for one placement and hands them to an AdLoadCallback. The constructor resolves
 * the source id and starts a load at once. startLoad gates on config, daily cap and interval,
 * stamps the load time, issues the request and arms a 2-second fallback message. Network ads and
 * fallback cached ads both pass through addAd. destroy gives valid ads back to AdDelegate and
 * cancels the fallback.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPreloader {

    private static final String TAG = StringDecryptor.decrypt("");
    private Context context;
    private String unitId;
    private int placementId;
    private String sourceId;
    private List<NativeAd2> ads;
    private AdLoadCallback listener;
    /**
     * Runs on the main looper, and message 1 is the fallback. When AdDelegate reports the source
     * available it does nothing; otherwise it pulls a cached ad for the placement.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (AdDelegate.isAvailable(sourceId)) {
                return;
            }
            NativeAd2 ad = AdCacheUtils.getAd(placementId, unitId);
            if (null != ad) {
                addAd(ad);
            }
        }
    };

    public AdPreloader(Context context, int placementId, String unitId, AdLoadCallback listener) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
        // unitId is looked up in ConfigManager3 to get the source id used for requests,
        // availability checks and recording ads.
        this.sourceId = ConfigManager3.getInstance(context).getConfigValue(unitId);
        this.ads = new ArrayList<>();
        this.listener = listener;
        startLoad();
    }

    private void startLoad() {
        // A true result from checkConfig refuses the load just as a failed gate does, and the
        // listener hears onLoadFailed.
        if (AdConfigHolder2.getCallback().checkConfig()) {
            if (null != listener) {
                listener.onLoadFailed();
            }
            return;
        }
        if (!shouldLoad()) {
            if (null != listener) {
                listener.onLoadFailed();
            }
            return;
        }
        PidConfig.getInstance().getStringById(placementId);
        AdRequest3 request = new AdRequest3.Builder(this.unitId, sourceId, "").
                setType(40)
                .build();
        NativeAdRequest2 loader = new NativeAdRequest2(context, request);
        // A loaded ad cancels the pending fallback. A failure fires a still-pending fallback at
        // once instead of waiting out the 2 seconds, then reports the failure.
        loader.setCallback(new NativeCallback() {
            @Override
            public void onAdLoaded(NativeAd2 ad) {
                addAd(ad);
                handler.removeMessages(1);
            }

            @Override
            public void onAdFailed(AdError2 error) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                }
                if (null != listener) {
                    listener.onLoadFailed();
                }
            }
        });
        // Stamped before any response arrives, so the interval counts from the request, and a
        // refresh right after is refused by shouldLoad.
        PrefTimestamps.saveCurrentTime(context, placementId + PrefTimestamps.keyA);
        this.handler.sendEmptyMessageDelayed(1, 2000);
    }

    private void addAd(NativeAd2 ad) {
        this.ads.add(ad);
        // Shows advance the keyB-derived key that shouldLoad reads as today's count. Clicks reach
        // the owner as onAdExpired.
        ad.setAdListener(new NativeAdListener2() {
            @Override
            public void onAdShown() {
                PrefTimestamps.rotateTime(context, placementId + PrefTimestamps.keyB, placementId + PrefTimestamps.keyC);
            }

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    listener.onAdExpired();
                }
            }
        });
        if (null != listener) {
            listener.onAdLoaded(ad);
        }
    }


    private boolean shouldLoad() {
        if (this.placementId == 0 || TextUtils.isEmpty(this.unitId)) {
            return false;
        }
        PidConfig instance = PidConfig.getInstance();
        if (!instance.isEnabled(placementId)) {
            return false;
        }
        int maxCount = instance.getMaxCount(placementId);
        if (maxCount == 0) {
            return false;
        }
        int cnt = PrefTimestamps.getCountToday(context, placementId + PrefTimestamps.keyB);
        if (cnt >= maxCount) {
            return false;
        }
        long gap = PidConfig.getInstance().getIntervalMillis(placementId);
        long lastTime = PrefTimestamps.getLong4(context, placementId + PrefTimestamps.keyA, 0);
        // With a 30000 ms interval and a stamp 10000 ms old, 10000 < 30000 gives false. With no
        // stamp, lastTime is 0 and any real clock passes. Math.abs also lets a clock set backwards
        // count as elapsed time.
        return Math.abs(System.currentTimeMillis() - lastTime) >= gap;
    }

    public void refresh() {
        startLoad();
    }

    public void destroy() {
        // Cleared first so no callback reaches the owner during or after teardown.
        this.listener = null;
        if (null != this.ads) {
            for (NativeAd2 ad : this.ads) {
                if (null == ad) {
                    continue;
                }
                // Valid ads are handed to AdDelegate.recordAd under this source and unit. Used,
                // expired or destroyed ones are detached and destroyed.
                if (isAdValid(ad)) {
                    if (!ad.isUsed()) {
                        AdDelegate.recordAd(this.sourceId, this.unitId, ad);
                    }
                } else {
                    ad.setAdListener(null);
                    ad.destroy();
                }
            }
            this.ads.clear();

        }
        // Drops a pending fallback, so the handler cannot add an ad after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }

    public boolean isAdValid(NativeAd2 ad) {
        return !ad.isUsed() && !ad.isExpired() && !ad.isDestroyed();
    }

}
