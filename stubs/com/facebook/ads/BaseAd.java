// Stand-in for Facebook Audience Network's ad base (outside ad SDK, not served): every load ends in NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the Audience Network SDK, nothing is requested: loadAd always reports NO_FILL later, on
 * the main thread.
 */
class BaseAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isAdInvalidated() {
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
