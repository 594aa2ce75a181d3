// Stand-in for the Huawei Ads SDK (app-facing API that the app's adapters call): ads never fill.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize adSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.adSize = size;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Only posts onAdFailed with NO_AD on the main thread; the ad id and size are stored but never
     * used.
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

    public void destroy() {
        adListener = null;
    }
}
