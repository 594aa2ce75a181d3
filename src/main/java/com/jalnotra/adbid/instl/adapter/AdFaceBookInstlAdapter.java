/*
 * Adapts the Audience Network interstitial to AdAdapterManager. initAdapter stores the context and
 * initializes AudienceNetworkAds, and handleAd reads a placement id and a size array from the
 * Bundle, creates an InterstitialAd on the stored context, attaches a listener and starts loading.
 * The listener forwards load, error, display, dismiss and click events to the inherited callbacks
 * and sets isRecieved on load. showInstl consumes that flag to show the ad once. initAdapter must
 * run before handleAd because mContext is used to construct the ad.
 */
package com.jalnotra.adbid.instl.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdFaceBookInstlAdapter extends AdAdapterManager {

    private static final String TAG = AdFaceBookInstlAdapter.class.getSimpleName();

    private AdView adView;
    private InterstitialAd interstitialAd;
    private AdSize adSize;
    private Context mContext = null;
    /**
     * Raised in onAdLoaded and cleared by showInstl, which pairs each load with at most one
     * successful show.
     */
    private boolean isRecieved = false;
    private int adWidth;
    private int adHeight;

    @Override
    protected void initAdapter(Context context) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        this.mContext = context;
        AudienceNetworkAds.initialize(this.mContext);
    }

    @Override
    public void handleAd(Context context, Bundle info) {
        try {
            String adt = info.getString(StringDecryptor.decrypt(""));
            String pid = info.getString(StringDecryptor.decrypt(""));
            // The array must hold at least two entries. A missing key returns null, and it or a
            // shorter array throws here. The catch swallows that exception, so no load starts and
            // no failure callback fires.
            int[] size = info.getIntArray(StringDecryptor.decrypt(""));
            int width = size[0];
            int height = size[1];
            // Each handleAd call replaces the previous InterstitialAd, so showInstl acts on the
            // most recent one.
            interstitialAd = new InterstitialAd(mContext, pid);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, StringDecryptor.decrypt(""));
                    onAdDisplay(true);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, StringDecryptor.decrypt(""));
                    onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, StringDecryptor.decrypt("") + adError.getErrorMessage());
                    // Load errors reach the manager as a failure whose reason ends with the SDK's
                    // error message.
                    onAdFailed(StringDecryptor.decrypt("") + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                    // The flag is set before the callbacks so that a showInstl call triggered from
                    // them already sees the ad as available.
                    isRecieved = true;
                    onAdRecieved(true);
                    onAdReady(true);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                    // Clicks are reported with no view or event and the fixed coordinates 888f,
                    // 888f.
                    onAdClick(null, null, 888f, 888f);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            // Exceptions here are only printed, and onAdFailed is not called from this path.
            e.printStackTrace();
        }
    }

    @Override
    public boolean showInstl(Context context) {
        try {
            if (isRecieved) {
                // Clearing the flag first means repeated calls return false until onAdLoaded runs
                // again.
                isRecieved = false;
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts a one-off task to a Handler bound to the calling thread's Looper. After 900000 ms
     * (fifteen minutes), the task shows the ad only if it is still loaded and not invalidated.
     */
    private void showAdWithDelay() {
        /**
         * setDelay interstitialAd show
         */
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        return;
                    }
                    interstitialAd.show();
                }
            }
        }, 900000);/* show instlAD*/
    }

    @Override
    public View getAdView() {
        return null;
    }
}
