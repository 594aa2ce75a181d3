/*
 * Shows an AdColony banner or medium-rectangle ad in a container that the caller passes in the
 * bundle, and relays the SDK's callbacks to the inherited AdAdapterManager reporting hooks.
 * initAdapter stores the context that createBannerView later uses to build the layout. handleAd
 * reads the requested size, configures the SDK with the activity, builds and attaches the layout,
 * registers a reward listener and then requests the ad view. The listener reports fill, open,
 * close, no-fill and click.
 */
package com.jalnotra.adbid.banner.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdColonyBannerAdapter extends AdAdapterManager {
    
    private final String APP_ID = StringDecryptor.decrypt("");
    private final String ZONE_ID = StringDecryptor.decrypt("");
    private final String TAG = StringDecryptor.decrypt("");
    private RelativeLayout adLayout = null;
    private Context mContext = null;
    /**
     * Null until handleAd sees a 320x50 or 300x250 request, and passed unchanged to requestAdView.
     */
    private AdColonyAdSize adSize = null;
    /**
     * Pixel size of adLayout, computed in createBannerView from a fixed 320x50 dp.
     */
    private int adWidth;
    private int adHeight;

    @Override
    public View getAdView() {
        // Null until handleAd has called createBannerView.
        return (View)adLayout;
    }


    @Override
    protected void initAdapter(Context paramContext) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        mContext = paramContext;
    }


    protected void createBannerView(Bundle config){
        adLayout = new RelativeLayout(mContext);
        // The layout is always 320x50 dp, whatever size the bundle asked for. At density 2.0 that
        // gives 640x100 px.
        double f = AdViewUtils.getDensity(mContext);
        adWidth = (int)(320 * f);
        adHeight = (int)(50 * f);
        RelativeLayout.LayoutParams JJ = new RelativeLayout.LayoutParams(adWidth,adHeight);
        adLayout.setLayoutParams(JJ);
        // The container travels in the bundle as a Serializable. A wrong stored type makes this
        // cast throw, and the catch in handleAd reports it.
        RelativeLayout adContainerFrame = (RelativeLayout) config.getSerializable(StringDecryptor.decrypt(""));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // addView with these params replaces the fixed-size params set above, so the layout wraps
        // its content and sits centred in the container.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adContainerFrame.addView(adLayout,params);
    }

    @Override
    public void handleAd(Context paramContext, Bundle paramBundle) {
        try {
            Object tokenId = paramBundle.getString(StringDecryptor.decrypt(""));
            Object appId = paramBundle.getString(StringDecryptor.decrypt(""));
            // The array holds width then height in dp. A missing or one-element array throws, and
            // the catch reports it as a failure.
            int[] sizaArray = paramBundle.getIntArray(StringDecryptor.decrypt(""));
            int width = sizaArray[0];
            int height = sizaArray[1];
            // Only these two size pairs are mapped. Any other request leaves adSize at its earlier
            // value, which is null on the first call.
            if(width == 320 & height == 50){
                adSize = AdColonyAdSize.BANNER;
            }else if(height == 250 & width == 300){
                adSize = AdColonyAdSize.MEDIUM_RECTANGLE;
            }
            // The context must be an Activity, otherwise the cast throws into the catch block.
            AdColony.configure((Activity) paramContext, APP_ID, ZONE_ID);
            createBannerView(paramBundle);
            AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward reward) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            };
            AdColony.setRewardListener(rewardListener);
            AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    // Reports the fill only. Ready and display are signalled later, when the view
                    // opens.
                    onAdRecieved(true);
                }

                @Override
                public void onOpened(AdColonyAdView ad) {
                    onAdReady(true);
                    onAdDisplay(true);
                }

                @Override
                public void onClosed(AdColonyAdView ad) {
                    onAdClosed();
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    onAdFailed(StringDecryptor.decrypt("") + zone.getZoneID(), true);
                }

                @Override
                public void onClicked(AdColonyAdView ad) {
                    // The callback carries no touch position, so fixed placeholder coordinates of
                    // 888 are passed.
                    onAdClick(null, null, 888, 888);
                }
            };
            AdColony.requestAdView(ZONE_ID, listener, adSize);

        }catch (Exception e){
            e.printStackTrace();
            // Every setup exception, from a missing bundle entry to a bad cast, is reported
            // through the single-argument failure overload.
            onAdFailed(StringDecryptor.decrypt(""));
        }

    }
}
