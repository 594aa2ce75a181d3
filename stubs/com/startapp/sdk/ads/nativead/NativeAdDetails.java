// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.ads.nativead;

import android.view.View;

import java.util.List;

public class NativeAdDetails implements NativeAdInterface {
    private String title;
    private String description;
    private String imageUrl;
    private String secondaryImageUrl;
    private float rating;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    @Override
    public float getRating() {
        return rating;
    }

    /**
     * Empty here, while StartApp's version tracks impressions and clicks on the given views.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews, NativeAdDisplayListener listener) {
    }
}
