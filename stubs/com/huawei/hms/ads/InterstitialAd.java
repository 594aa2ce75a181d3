// Stand-in for the Huawei Ads SDK (app-facing API that the app's adapters call): ads never fill.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Only posts onAdFailed with NO_AD on the main thread, whereas the real SDK requests an ad.
     */
    public void loadAd(AdParam param) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(AdParam.ErrorCode.NO_AD);
                }
            });
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
