/*
 * Connects the Google Mobile Ads rewarded video API to AdAdapterManager, and the class acts as its
 * own listener. handleAd initializes MobileAds with the APP_ID constant, takes the shared rewarded
 * instance for the given context, registers this listener and requests an ad for AD_UNIT_ID. The
 * callbacks pass load, failure, open, start, completion and close events to the inherited
 * notifications. Leaving the app and earning a reward only show toasts. playVideo needs handleAd
 * to have run first, since it calls methods on rewardedVideoAd without a null check.
 */
package com.jalnotra.adbid.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

/**
 * google admob  视频广告  适配器
 * 接入Google 激励视频
 */
public class AdGoogleAdMobVideoAdapter extends AdAdapterManager implements
        RewardedVideoAdListener {


    private RewardedVideoAd rewardedVideoAd;
    private Context mContext = null;
    private static final String AD_UNIT_ID = StringDecryptor.decrypt("");

    private static final String APP_ID = StringDecryptor.decrypt("");

    @Override
    protected void initAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleAd(Context c, Bundle data) {
        String ad_place_id = data.getString(StringDecryptor.decrypt(""));
        String app_id = data.getString(StringDecryptor.decrypt(""));

        MobileAds.initialize(c, APP_ID);

        // The same instance is returned for the context on each call, so the listener registration
        // below replaces any earlier one.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(c);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

    }

    @Override
    public View getAdView() {
        return null;
    }


    @Override
    public boolean playVideo(Context c) {
        // Showing is skipped until the load callback has fired, but true is returned either way.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
        return true;
    }

    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded, so calling handleAd again does not
        // reload over a ready ad.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(mContext, StringDecryptor.decrypt(""),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRewardedVideoAdClosed() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        onAdClosed();
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        // The integer error code is turned into text because onAdFailed takes a string; for
        // example, code 3 becomes "3".
        onAdFailed(i + "");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        onAdRecieved(true);
    }


    @Override
    public void onRewardedVideoAdOpened() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        onAdDisplay();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Builds the toast text from the reward type and amount, and shows it with mContext, which
        // initAdapter must already have set.
        Toast.makeText(
                mContext,
                String.format(
                        StringDecryptor.decrypt(""),
                        rewardItem.getType(), rewardItem.getAmount()),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRewardedVideoStarted() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        onVideoStartPlay();
    }

    @Override
    public void onRewardedVideoCompleted() {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        onVideoFinished();
    }
}
