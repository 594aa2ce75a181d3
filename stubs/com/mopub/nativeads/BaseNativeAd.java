// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

import android.view.View;

import java.util.List;

public abstract class BaseNativeAd {
    public abstract void prepare(View view);

    public void prepare(View view, List<View> clickableViews) {
        prepare(view);
    }

    public void prepare(View view, String title, String description, List<View> clickableViews) {
        prepare(view, clickableViews);
    }

    public abstract void clear(View view);

    public abstract void destroy();
}
