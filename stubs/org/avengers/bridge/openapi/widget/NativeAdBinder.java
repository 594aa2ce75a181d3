// Stand-in for the maker's ad bridge (org.avengers…, not served): the views of one ad container, found by an AdViewConfig.
package org.avengers.bridge.openapi.widget;

import android.view.View;
import android.view.ViewGroup;

public class NativeAdBinder {
    public final ViewGroup container;
    public final View titleView;
    public final View textView;
    public final View callToActionView;
    public final ViewGroup mediaView;
    public final ViewGroup adIconView;
    public final ViewGroup adChoicesView;
    private final AdViewConfig config;

    private NativeAdBinder(ViewGroup container, AdViewConfig config) {
        this.container = container;
        this.config = config;
        titleView = find(container, config.titleViewId);
        textView = find(container, config.textViewId);
        callToActionView = find(container, config.callToActionViewId);
        mediaView = group(find(container, config.mediaViewId));
        adIconView = group(find(container, config.adIconViewId));
        adChoicesView = group(find(container, config.adChoicesViewId));
    }

    public static NativeAdBinder bind(ViewGroup container, AdViewConfig config) {
        return new NativeAdBinder(container, config);
    }

    public AdViewConfig getConfig() {
        return config;
    }

    private static View find(ViewGroup container, int id) {
        return container == null || id == 0 ? null : container.findViewById(id);
    }

    private static ViewGroup group(View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
