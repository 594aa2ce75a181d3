// Stand-in for the AppLovin SDK (app-facing API that the app's adapters call): ads never fill.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Unlike AppLovin, which fetches an ad, this stub only posts failedToReceiveAd with NO_FILL on
     * the main thread; the display and click listeners are never called.
     */
    public void loadNextAd() {
        final AppLovinAdLoadListener listener = loadListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
                }
            });
        }
    }
}
