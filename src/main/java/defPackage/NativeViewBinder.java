/*
 * Immutable set of view ids plus the ad's root view, which NativeAd2.bindView hands to its
 * controller through AdViewHolder2. The Builder collects the values, and build copies them into
 * public final fields.
 */
package defPackage;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeViewBinder {

    public final int layoutId;
    public final int titleViewId;
    public final int textViewId;
    public final int mediaViewId;
    public final int iconViewId;
    public final int callToActionViewId;
    public final int adChoicesViewId;
    public final int ratingViewId;
    /**
     * Holds the Builder's own map rather than a copy; the Builder has no method that adds entries,
     * so the map stays empty.
     */
    public final Map<String, Integer> extras;
    public final View adView;
    public final String sourceName;

    private NativeViewBinder(final Builder builder) {
        layoutId = builder.layoutId;
        titleViewId = builder.titleViewId;
        textViewId = builder.textViewId;
        mediaViewId = builder.mediaViewId;
        iconViewId = builder.iconViewId;
        callToActionViewId = builder.callToActionViewId;
        adChoicesViewId = builder.adChoicesViewId;
        extras = builder.extras;
        adView = builder.adView;
        sourceName = builder.sourceName;
        ratingViewId = builder.ratingViewId;
    }

    public static final class Builder {

        /**
         * Always 0, because the only constructor sets it and takes a view rather than a layout id.
         */
        private final int layoutId;
        private int titleViewId;
        private int textViewId;
        private int mediaViewId;
        /**
         * No setter exists for iconViewId, so it stays 0; sourceName likewise has no setter and
         * stays null.
         */
        private int iconViewId;
        private int callToActionViewId;
        private int adChoicesViewId;
        private int ratingViewId;
        private View adView;
        private String sourceName;
        /**
         * The constructor replaces this with a new HashMap.
         */
        private Map<String, Integer> extras = Collections.emptyMap();

        /**
         * The view given here becomes adView, the root that NativeAd2.bindView wraps.
         */
        public Builder(View adView) {
            this.adView = adView;
            this.layoutId = 0;
            this.extras = new HashMap<>();
        }

        /**
         * Each setter returns this builder for chaining; any id left unset stays 0.
         */
        public final Builder setTitleViewId(final int titleViewId) {
            this.titleViewId = titleViewId;
            return this;
        }

        public final Builder setTextViewId(final int textViewId) {
            this.textViewId = textViewId;
            return this;
        }

        public final Builder setMediaViewId(final int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public final Builder setCallToActionViewId(final int callToActionViewId) {
            this.callToActionViewId = callToActionViewId;
            return this;
        }

        public final Builder setAdChoicesViewId(final int adChoicesViewId) {
            this.adChoicesViewId = adChoicesViewId;
            return this;
        }

        public final Builder setRatingViewId(final int ratingViewId) {
            this.ratingViewId = ratingViewId;
            return this;
        }

        public final NativeViewBinder build() {
            return new NativeViewBinder(this);
        }
    }

}
