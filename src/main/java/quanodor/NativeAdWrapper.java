/*
 * Wraps a NativeAd2 as a NativeAd3. It relays shown and click events to the wrapper's listener,
 * cast to NativeAdListener3, and answers the NativeAd3 getters from the wrapped ad. bindView turns
 * an AdViewConfig into a NativeAdBinder for that config's container and passes it, together with
 * the extra views, to the wrapped ad. AdInitializer's view binder uses this path to render a
 * native ad.
 */
package quanodor;

import android.view.View;

import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import java.util.List;

public class NativeAdWrapper extends NativeAd3<NativeAd2> {
    public static final String TAG = StringDecryptor.decrypt("");

    public NativeAdWrapper(NativeAd2 nativeAd) {
        super(nativeAd);

        // The listener is read at event time, so one set after construction still receives events.
        // A listener that is not a NativeAdListener3 throws ClassCastException at the cast.
        ad.setAdListener(new NativeAdListener2() {

            @Override
            public void onAdShown() {
                if (listener != null) {
                    ((NativeAdListener3) listener).onAdShown();
                }

            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    ((NativeAdListener3) listener).onAdClicked();
                }

            }

        });
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getCallToAction();
    }

    @Override
    public String getIconUrl() {
        return ad.getBody();
    }


    public void bindView(AdViewConfig viewConfig, List<View> views) {
        // The binder is created over the config's own container field, so the root and the slot
        // ids always come from the same config.
        NativeAdBinder container = NativeAdBinder.bind(viewConfig.container, viewConfig);

        ad.bindView(container, views);

    }

    @Override
    public String getUnitId() {
        // The unit id comes from the wrapped ad's unit id.
        return ad.getAdUnitId();
    }


    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public String getAdType() {
        return "";
    }

    @Override
    public boolean isExpired() {
        // Expiry is delegated entirely to the wrapped ad.
        return ad.isExpired();
    }
}
