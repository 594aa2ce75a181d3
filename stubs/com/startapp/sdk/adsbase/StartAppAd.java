// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, VIDEO }

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /**
     * Does nothing, unlike StartApp, which turns off its splash ad.
     */
    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public boolean loadAd(AdPreferences preferences, AdEventListener listener) {
        return loadAd(AdMode.AUTOMATIC, preferences, listener);
    }

    /**
     * Ignores the mode and preferences and requests nothing, unlike StartApp, which fetches an ad.
     */
    public boolean loadAd(AdMode mode, AdPreferences preferences, final AdEventListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            });
        }
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        return showAd(null, listener);
    }

    public boolean showAd(String adTag, AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
        return false;
    }
}
