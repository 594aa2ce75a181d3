// Stand-in for the Unity Ads SDK entry (outside ad SDK, not served): no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    private static boolean initialized;
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId) {
        initialized = activity != null && gameId != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unity Ads fetches an ad here; this stub only posts a WAITING-to-NO_FILL change, and only to
     * extended listeners.
     */
    public static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners.toArray(new IUnityAdsListener[0])) {
                if (listener instanceof com.unity3d.ads.mediation.IUnityAdsExtendedListener) {
                    ((com.unity3d.ads.mediation.IUnityAdsExtendedListener) listener)
                            .onUnityAdsPlacementStateChanged(placementId, PlacementState.WAITING, PlacementState.NO_FILL);
                }
            }
        });
    }

    /**
     * Never true here, unlike Unity Ads with a loaded ad.
     */
    public static boolean isReady() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * No ad plays; every listener gets an error instead.
     */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : listeners.toArray(new IUnityAdsListener[0])) {
            listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, placementId);
        }
    }
}
