// Stand-in for the Vungle SDK entry (outside ad SDK, not served): initialises, but no ad is ever served.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {
    private static boolean initialized;
    private static Consent consent;
    private static String consentMessageVersion;

    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = appId != null && context != null;
        if (callback != null) {
            if (initialized) {
                callback.onSuccess();
            } else {
                callback.onError(new VungleException(VungleException.CONFIGURATION_ERROR));
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    /**
     * Vungle fetches an ad and calls onAdLoad; this stub always posts onError to the main thread.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (callback != null) {
            int code = initialized ? VungleException.NO_SERVE : VungleException.VUNGLE_NOT_INTIALIZED;
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, new VungleException(code)));
        }
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    /**
     * Never plays an ad; the callback gets NO_SERVE at once.
     */
    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
        }
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        return null;
    }
}
