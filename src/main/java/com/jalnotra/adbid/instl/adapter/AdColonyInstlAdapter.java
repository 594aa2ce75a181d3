/*
 * Wraps the AdColony SDK as an interstitial adapter for AdAdapterManager. initAdapter stores the
 * context, and handleAd configures AdColony against that stored context, builds ad options and a
 * listener, and requests an interstitial for ZONE_ID. The listener relays SDK events to the
 * inherited callbacks and, on a fill, keeps the interstitial in ad and raises isRecieved.
 * showInstl consumes that flag once per fill, so initAdapter must run before handleAd, and a fill
 * must arrive before showInstl can return true.
 */
package com.jalnotra.adbid.instl.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.jalnotra.adbid.AdAdapterManager;
import com.jalnotra.utils.AdViewUtils;

import quanodor.StringDecryptor;

public class AdColonyInstlAdapter extends AdAdapterManager {
    private final String APP_ID = StringDecryptor.decrypt("");
    private final String ZONE_ID = StringDecryptor.decrypt("");
    private final String TAG = StringDecryptor.decrypt("");

    private AdColonyInterstitial ad = null;
    /**
     * Set only by onRequestFilled and cleared by showInstl, so each fill allows one successful
     * showInstl call.
     */
    private boolean isRecieved = false;

    /**
     * Assigned in initAdapter, and handleAd casts it to Activity for AdColony.configure. If it is
     * not an Activity, that cast throws and the catch block reports a failure.
     */
    private Context mContext = null;
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitialListener listener;

    @Override
    protected void initAdapter(Context context) {
        AdViewUtils.logInfo(StringDecryptor.decrypt(""));
        this.mContext = context;
    }

    @Override
    public void handleAd(Context context, Bundle info) {
        try {
            String pid = info.getString(StringDecryptor.decrypt(""));
            String adt = info.getString(StringDecryptor.decrypt(""));

            // Clearing the previous interstitial makes the ad == null check below true, so every
            // handleAd call issues a fresh request.
            ad = null;
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setUserID(StringDecryptor.decrypt(""))
                    .setKeepScreenOn(true);
            AdColony.configure((Activity) mContext, appOptions, APP_ID, ZONE_ID);

            AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                    .setUserAge(26)
                    .setUserEducation(StringDecryptor.decrypt(""))
                    .setUserGender(StringDecryptor.decrypt(""));
            adOptions = new AdColonyAdOptions().setUserMetadata(metadata);

            // Rebuilt on every handleAd call. Listeners from earlier calls can still receive
            // callbacks for their own requests, and they write the same shared fields.
            listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    ad = adColonyInterstitial;
                    isRecieved = true;
                    // Both callbacks fire together: a filled request counts as received and also
                    // as ready to show.
                    onAdRecieved(true);
                    onAdReady(true);
                    AdViewUtils.logInfo(StringDecryptor.decrypt(""));
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    onAdFailed(StringDecryptor.decrypt("") + zone.getZoneID());
                    AdViewUtils.logInfo(StringDecryptor.decrypt(""));
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    onAdDisplay(true);
                    AdViewUtils.logInfo(StringDecryptor.decrypt(""));
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    // Requests again with this same listener and these options, so a new fill
                    // passes through onRequestFilled and resets ad and isRecieved.
                    AdColony.requestInterstitial(StringDecryptor.decrypt(""), this, adOptions);
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    // Every click is reported with no view or event and the fixed coordinates
                    // 888f, 888f.
                    onAdClick(null, null, 888f, 888f);
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    onAdClosed();
                }
            };

            if (ad == null || ad.isExpired()) {
                AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
            }
        } catch (Exception e) {
            // Any exception while configuring or requesting, including a failed Activity cast, is
            // printed and then reported through the base class's onAdFailed.
            e.printStackTrace();
            super.onAdFailed(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public boolean showInstl(Context context) {
        try {
            if (isRecieved) {
                // The flag is cleared before showing, so a second showInstl without a new fill
                // returns false.
                isRecieved = false;
                if (ad != null) {
                    ad.show();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View getAdView() {
        // Returns null because this adapter offers no embeddable view.
        return null;
    }
}
