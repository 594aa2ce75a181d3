/*
 * Loads a Facebook Audience Network banner or rectangle into a layout sized from the requested dp
 * dimensions, and centres it in a container supplied through the bundle. initAdapter stores the
 * context and initializes the SDK. handleAd then builds the AdView for the placement read from the
 * bundle, wires its listener, attaches it and starts loading. Loading finishes asynchronously, so
 * received and ready are signalled on load, and display only when an impression is logged.
 */
package com.jalnotra.adbid.banner.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdFaceBookBannerAdapter extends AdAdapterManager {

    private AdView adView;
    private RelativeLayout adLayout = null;
    private Context mContext = null;
    /**
     * Set only for 320x50 or 300x250 requests. Any other size keeps the previous value.
     */
    private AdSize adSize;
    private int adWidth;
    private int adHeight;

    @Override
    public View getAdView() {
        return (View)adLayout;
    }


    @Override
    protected void initAdapter(Context paramContext) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mContext = paramContext;
        AudienceNetworkAds.initialize(mContext);
    }



    @Override
    public void handleAd(Context paramContext, Bundle paramBundle) {
        try {
            String Key = paramBundle.getString(StringDecryptor.decrypt(""));
            String tokenId = paramBundle.getString(StringDecryptor.decrypt(""));
            int[] sizaArray = paramBundle.getIntArray(StringDecryptor.decrypt(""));
            int width = sizaArray[0];
            int height = sizaArray[1];
            RelativeLayout adContainerFrame = (RelativeLayout) paramBundle.getSerializable(StringDecryptor.decrypt(""));
            if(width == 320 & height == 50){
                adSize = AdSize.BANNER_HEIGHT_50;
            }else if(height == 250 & width == 300){
                adSize = AdSize.RECTANGLE_HEIGHT_250;
            }

            adLayout = new RelativeLayout(paramContext);
            double d = AdViewUtils.getDensity(paramContext);
            // The requested dp size is scaled by density. A 300x250 request at density 3.0 gives a
            // 900x750 px layout.
            adWidth = (int)(width * d);
            adHeight = (int)(height * d);
            RelativeLayout.LayoutParams JJ = new RelativeLayout.LayoutParams(adWidth,adHeight);
            adLayout.setLayoutParams(JJ);
            // Built with the context saved by initAdapter rather than paramContext, so initAdapter
            // must run first. The second bundle string serves as the placement id.
            adView = new AdView(mContext, tokenId, adSize);
            adLayout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // SDK errors are reported with the SDK's message appended to the failure text.
                    onAdFailed(StringDecryptor.decrypt("") + adError.getErrorMessage(), true);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Received and ready are raised together in the single load callback.
                    onAdRecieved(true);
                    onAdReady(true);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onAdClick(null, null, 888, 888);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // Display is counted when the SDK logs an impression, not when the ad loads.
                    onAdDisplay(true);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The layout is attached to the container before loadAd starts the request.
            adContainerFrame.addView(adLayout,params);
            adView.loadAd();

        }catch (Exception e){
            // Setup exceptions are only printed here. Unlike onError, they raise no onAdFailed.
            e.printStackTrace();
        }

    }
}
