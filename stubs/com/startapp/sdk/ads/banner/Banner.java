// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.model.AdPreferences;

public class Banner extends FrameLayout {
    private final BannerListener listener;
    private String adTag;

    public Banner(Context context, AdPreferences preferences, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Ignores the size and requests nothing, unlike StartApp's banner, which fetches an ad.
     */
    public void loadAd(int width, int height) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            });
        }
    }
}
