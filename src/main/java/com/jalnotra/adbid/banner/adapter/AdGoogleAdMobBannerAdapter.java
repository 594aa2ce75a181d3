/*
 * Shows an AdMob banner and reports its events through the AdAdapterManager hooks. handleAd reads
 * a width/height pair and a RelativeLayout from the Bundle, then initializes MobileAds. It builds
 * an AdView sized from that pair, adds it centered in the layout, and then loads the request. The
 * listener forwards load, failure, click and impression events to the manager's callbacks.
 * getAdView returns the view built by the latest handleAd call, or null before the first one.
 */
package com.jalnotra.adbid.banner.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdGoogleAdMobBannerAdapter extends AdAdapterManager {
    /**
     * Set only by handleAd, and replaced by a new AdView on each call.
     */
    private AdView adView;

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override // com.jalnotra.adbid.AdAdapterManager
    protected void initAdapter(Context context) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + Thread.currentThread());
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        bundle.getString(StringDecryptor.decrypt(""));
        bundle.getString(StringDecryptor.decrypt(""));
        // Precondition: the array holds at least two entries, read as width then height; a missing
        // key yields null and a NullPointerException on the next line.
        int[] intArray = bundle.getIntArray(StringDecryptor.decrypt(""));
        int i = intArray[0];
        int i2 = intArray[1];
        // The layout must arrive as a Serializable value; any other type makes this cast throw
        // ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) bundle.getSerializable(StringDecryptor.decrypt(""));
        MobileAds.initialize(context, StringDecryptor.decrypt(""));
        this.adView = new AdView(context);
        // Only exact pairs match: 320x50 gives BANNER and 300x250 gives MEDIUM_RECTANGLE, while
        // anything else, such as 320x100, falls back to SMART_BANNER.
        if (i == 320 & i2 == 50) {
            this.adView.setAdSize(AdSize.BANNER);
        } else if (i == 300 & i2 == 250) {
            this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            this.adView.setAdSize(AdSize.SMART_BANNER);
        }
        this.adView.setAdUnitId(StringDecryptor.decrypt(""));
        AdRequest build = new AdRequest.Builder().addTestDevice(StringDecryptor.decrypt("")).build();
        this.adView.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdLoaded() {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // A successful load reports the ad as both received and ready at once.
                AdGoogleAdMobBannerAdapter.this.onAdRecieved(true);
                AdGoogleAdMobBannerAdapter.this.onAdReady(true);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                onAdClosed();
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(int i3) {
                AdGoogleAdMobBannerAdapter.this.onAdFailed(StringDecryptor.decrypt(""));
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClicked() {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // The listener supplies no view, event or touch position, so null and fixed 888
                // values fill those arguments.
                AdGoogleAdMobBannerAdapter.this.onAdClick(null, null, 888.0f, 888.0f);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdImpression() {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AdGoogleAdMobBannerAdapter.this.onAdDisplay(true);
            }
        });
        // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT, so the banner keeps its own size and
        // sits in the middle of the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        relativeLayout.addView(this.adView, layoutParams);
        // Loading starts only after the listener is set and the view is attached, so load events
        // reach the callbacks above.
        this.adView.loadAd(build);
    }
};
