// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /**
     * With no listener set, nothing happens; otherwise every load fails with NO_FILL, posted to
     * the main thread, where MoPub itself would request an ad.
     */
    public static void loadRewardedVideo(final String adUnitId) {
        final MoPubRewardedVideoListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            });
        }
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
