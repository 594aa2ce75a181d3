// Stand-in for the IronSource SDK entry, demand-only mode (outside ad SDK, not served): no instance ever loads.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSource {
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static LogListener logListener;
    private static boolean consent;

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    /**
     * Does nothing here, unlike IronSource, which starts its SDK for the app key and ad units.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    /**
     * Each load here only posts a no-fill failure (509) to the main thread, unlike IronSource,
     * which requests an ad.
     */
    public static void loadISDemandOnlyInterstitial(String instanceId) {
        ISDemandOnlyInterstitialListener l = interstitialListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onInterstitialAdLoadFailed(instanceId, IronSourceError.noFill()));
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return false;
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, IronSourceError.noFill());
        }
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener l = rewardedListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAdLoadFailed(instanceId, IronSourceError.noFill()));
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return false;
    }

    /**
     * Fails at once, since nothing ever loads here.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (rewardedListener != null) {
            rewardedListener.onRewardedVideoAdShowFailed(instanceId, IronSourceError.noFill());
        }
    }
}
