// Stand-in for Facebook Audience Network's banner AdView (outside ad SDK, not served): never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final BaseAd ad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new BaseAd(placementId);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener == null ? null : new AdListener() {
            public void onError(Ad a, AdError adError) { listener.onError(AdView.this, adError); }
            public void onAdLoaded(Ad a) { listener.onAdLoaded(AdView.this); }
            public void onAdClicked(Ad a) { listener.onAdClicked(AdView.this); }
            public void onLoggingImpression(Ad a) { listener.onLoggingImpression(AdView.this); }
        });
    }

    @Override
    public String getPlacementId() {
        return ad.getPlacementId();
    }

    @Override
    public void loadAd() {
        ad.loadAd();
    }

    @Override
    public boolean isAdInvalidated() {
        return ad.isAdInvalidated();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
