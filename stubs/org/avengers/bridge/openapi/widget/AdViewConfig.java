// Stand-in for the maker's ad bridge (org.avengers…, not served): which child views of an ad container show which ad part.
package org.avengers.bridge.openapi.widget;

import android.view.ViewGroup;

public class AdViewConfig {
    public final ViewGroup container;
    public final int titleViewId;
    public final int textViewId;
    public final int callToActionViewId;
    public final int mediaViewId;
    public final int adIconViewId;
    public final int adChoicesViewId;

    private AdViewConfig(Builder b) {
        container = b.container;
        titleViewId = b.titleViewId;
        textViewId = b.textViewId;
        callToActionViewId = b.callToActionViewId;
        mediaViewId = b.mediaViewId;
        adIconViewId = b.adIconViewId;
        adChoicesViewId = b.adChoicesViewId;
    }

    public static class Builder {
        private final ViewGroup container;
        private int titleViewId, textViewId, callToActionViewId, mediaViewId, adIconViewId, adChoicesViewId;

        public Builder(ViewGroup container) {
            this.container = container;
        }

        public Builder setTitleViewId(int id) {
            titleViewId = id;
            return this;
        }

        public Builder setBodyViewId(int id) {
            textViewId = id;
            return this;
        }

        public Builder setCallToActionViewId(int id) {
            callToActionViewId = id;
            return this;
        }

        public Builder setMediaViewId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder setAdIconViewId(int id) {
            adIconViewId = id;
            return this;
        }

        public Builder setAdChoicesViewId(int id) {
            adChoicesViewId = id;
            return this;
        }

        public AdViewConfig build() {
            return new AdViewConfig(this);
        }
    }
}
