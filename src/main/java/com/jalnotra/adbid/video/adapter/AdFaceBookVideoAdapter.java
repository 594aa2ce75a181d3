/*
 * Connects the Audience Network rewarded video SDK to AdAdapterManager. initAdapter stores the
 * context and initializes the SDK. handleAd must run after it, because it builds the
 * RewardedVideoAd from that stored context and a placement id read from the bundle, then attaches
 * a listener and starts loading. The listener passes SDK events to the inherited notifications:
 * errors go to onAdFailed, a finished load to onAdRecieved, clicks to onAdClick and impressions to
 * onAdDisplay. Completion and closing are only logged. playVideo shows the ad only once it reports
 * loaded.
 */
package com.jalnotra.adbid.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

/**
 * facebook  激励视频广告  适配器
 */
public class AdFaceBookVideoAdapter extends AdAdapterManager {
    private final String TAG = AdFaceBookVideoAdapter.class.getSimpleName();
    private Context mContext = null;
    /**
     * Replaced on every handleAd call, so playVideo and the delayed show always act on the most
     * recently requested ad.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void initAdapter(Context context) {

        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // Kept for handleAd, which builds the RewardedVideoAd from this context rather than from
        // the one passed to it.
        this.mContext = context;

        // FB 广告 初始化
        AudienceNetworkAds.initialize(mContext);

    }

    @Override
    public void handleAd(Context c, Bundle data) {

        String app_id = data.getString(StringDecryptor.decrypt(""));

        String ad_place_id = data.getString(StringDecryptor.decrypt(""));

        // 创建回调函数
        rewardedVideoAd = new RewardedVideoAd(mContext, ad_place_id);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, StringDecryptor.decrypt("") + error.getErrorMessage());

                //通知 SDK 广告加载失败
                onAdFailed(error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, StringDecryptor.decrypt(""));

                //通知 SDK 广告加载成功
                onAdRecieved(true);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, StringDecryptor.decrypt(""));
                // The SDK click callback carries no view or position, so null and 0 are passed for
                // every click argument.
                onAdClick(null, null, 0, 0);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d(TAG, StringDecryptor.decrypt(""));
                onAdDisplay();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
        };

        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        // Loading is asynchronous, and the outcome arrives later through onAdLoaded or onError
        // above.
        rewardedVideoAd.loadAd();

    }

    @Override
    public boolean playVideo(Context c) {
        // A call made before loading finishes is ignored without any notification, yet true is
        // still returned.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }
        return true;
    }

    /**
     * Posts a show that runs after 15 * 60 * 1000 = 900000 ms on a Handler bound to the calling
     * thread's looper. When the task runs, it does nothing if the ad is missing, not loaded, or
     * invalidated.
     */
    private void showAdWithDelay() {
        /**
         * Displays the ad with a delay.
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
                    return;
                }
                // Do not show the ad if it is expired or invalidated.
                if (rewardedVideoAd.isAdInvalidated()) {
                    return;
                }
                rewardedVideoAd.show();
            }
        }, 15 * 60 * 1000); // Show the ad after 15 minutes
    }

    @Override
    public View getAdView() {
        return null;
    }
}
