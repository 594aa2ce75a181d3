/*
 * Adapts a Google Mobile Ads InterstitialAd to AdAdapterManager. handleAd creates the interstitial
 * with an ad unit id and wires an AdListener that forwards close, load, click, impression and
 * failure events to the inherited callbacks. It then calls startLoadAds. showInstl keeps no flag
 * of its own and asks the SDK whether the ad is loaded. When the ad is not loaded, it starts
 * another load and returns false.
 */
package com.jalnotra.adbid.instl.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdGoogleAdMobInstlAdapter extends AdAdapterManager {
    private InterstitialAd interstitialAd;

    @Override
    protected void initAdapter(Context context) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        MobileAds.initialize(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void handleAd(Context context, Bundle info) {
        try {
            String adt = info.getString(StringDecryptor.decrypt(""));
            String pid = info.getString(StringDecryptor.decrypt(""));
            // A new interstitial replaces the old one on each call, dropping any ad already
            // loaded.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(StringDecryptor.decrypt(""));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Qualified with the outer class because the listener's own onAdClosed shadows
                    // it, so an unqualified call would recurse into itself.
                    AdGoogleAdMobInstlAdapter.this.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    onAdRecieved(true);
                    onAdReady(true);
                }

                @Override
                public void onAdClicked() {
                    onAdClick(null, null, 888f, 888f);
                }

                @Override
                public void onAdImpression() {
                    //"广告展示回调"
                    onAdDisplay(true);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Failures use the same reason whatever error code the SDK passes in i.
                    onAdFailed(StringDecryptor.decrypt(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            super.onAdFailed(StringDecryptor.decrypt(""));
        }

        // Called outside the try, so a load is attempted after every handleAd call.
        startLoadAds();

    }

    @Override
    public void onAdReady() {
        // Readiness is reported through onAdReady(boolean) from the listener.
    }

    private void startLoadAds() {
        // Skips the request while a load is in flight or an ad is already waiting, so repeated
        // calls from showInstl do not stack requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onAdFailed(String reason) {
        super.onAdFailed(reason);
    }

    @Override
    public boolean showInstl(Context context) {
        // On a miss, a new load is started so that a later call can succeed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            startLoadAds();
            return false;
        }
    }

    private void resumeGame(long mms) {
    }

    @Override
    public View getAdView() {
        return null;
    }
}
