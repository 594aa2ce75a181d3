/*
 * Native ad handle with content getters, view binding and a listener, on top of AdInstance state.
 * The default methods give the ad cards alternate names that route to those members, so
 * implementations supply only the abstract ones.
 */
package quanodor;

import android.view.View;

import java.util.List;

import org.avengers.bridge.openapi.widget.NativeAdBinder;

public interface NativeAd2 extends AdInstance {
    String getAdUnitId();

    void bindView(NativeAdBinder adapter);

    void bindView(NativeAdBinder adapter, List<View> marginTopViews);

    void setAdListener(NativeAdListener2 listener);

    void destroy();

    boolean isVideo();

    String getTitle();

    String getBody();

    String getCallToAction();

    String getIcon();

    // what the ad cards ask of an ad item
    default boolean isBanner() {
        return isVideo();
    }

    default Object getNativeAd() {
        return getAd();
    }

    /** The loaded ad, or null while there is none. */
    default Object getLoadedAd() {
        // Relies on isLoaded, so a wrapper without an ad yields null.
        return isLoaded() ? getAd() : null;
    }

    default String getDescription() {
        return getBody();
    }

    /**
     * Both prepare overloads bind through bindView; the list goes to the parameter bindView calls
     * marginTopViews.
     */
    default void prepare(NativeAdBinder adapter) {
        bindView(adapter);
    }

    default void prepare(NativeAdBinder adapter, List<View> clickableViews) {
        bindView(adapter, clickableViews);
    }
}
