/*
 * Adapts the SDK native ad to NativeAd2. bindView fills the adapter's media and icon containers
 * with new SDK views under fixed ids. It then builds a NativeViewBinder from those ids and the
 * adapter's configured view ids, and passes it with the extra views to the SDK ad. setAdListener
 * maps visibility to shown and hidden to clicked. Getters return empty strings and the state
 * checks return false when there is no ad, but bindView and isVideo call the ad directly.
 */
package quanodor;

import android.view.View;

import java.util.List;

import org.avengers.bridge.openapi.widget.NativeAdBinder;

import defPackage.AdEventListener2;
import defPackage.AdIconImageView;
import defPackage.MainImageAdView;
import defPackage.NativeViewBinder;

public class NativeAdWrapper2 implements NativeAd2 {
    public static final String TAG = StringDecryptor.decrypt("");

    public defPackage.NativeAd2 ad;

    public NativeAdWrapper2(defPackage.NativeAd2 ad) {
        this.ad = ad;
    }

    @Override
    public String getAdUnitId() {
        if (ad == null) {
            return "";
        }
        return ad.getAdUnitId();
    }

    @Override
    public void bindView(NativeAdBinder adapter) {
        // Delegates with a null view list.
        bindView(adapter, null);
    }

    @Override
    public void bindView(NativeAdBinder adapter, List<View> marginTopViews) {
        // A null container binds nothing; the adapter itself must be non-null.
        if (adapter.container == null) {
            return;
        }

        // Clearing first keeps repeated binds from stacking views; the custom binder below refers
        // to this view by id 900000001.
        if (adapter.mediaView != null) {
            MainImageAdView adView = new MainImageAdView(FrameApp.getContext());
            adView.setId(900000001);
            adapter.mediaView.removeAllViews();
            adapter.mediaView.addView(adView);
        }

        // Same for the icon container, under id 900000002.
        if (adapter.adIconView != null) {
            AdIconImageView textView = new AdIconImageView(FrameApp.getContext());
            textView.setId(900000002);
            adapter.adIconView.removeAllViews();
            adapter.adIconView.addView(textView);
        }

        NativeViewBinder build;
        // Custom layouts map title, text, media and ad choices from the adapter config and point
        // the call-to-action and rating ids at the two views added above. Otherwise only ad
        // choices is mapped.
        if (ad.isCustomLayout()) {
            // These two literal ids must equal the ids set on the views created above; if
            // mediaView or adIconView was null, no view carries that id.
            build = new NativeViewBinder.Builder(adapter.container)
                    .setTitleViewId(adapter.getConfig().titleViewId)
                    .setTextViewId(adapter.getConfig().textViewId)
                    .setCallToActionViewId(900000002)
                    .setRatingViewId(900000001)
                    .setMediaViewId(adapter.getConfig().mediaViewId)
                    .setAdChoicesViewId(adapter.getConfig().adChoicesViewId)
                    .build();
        } else {
            build = new NativeViewBinder.Builder(adapter.container)
                    .setAdChoicesViewId(adapter.getConfig().adChoicesViewId)
                    .build();
        }

        // marginTopViews is null when this is reached through the one-argument overload.
        ad.bindView(build, marginTopViews);
    }

    @Override
    public void setAdListener(NativeAdListener2 listener) {
        if (ad == null) {
            return;
        }

        // onVisible becomes onAdShown and onHidden becomes onAdClicked; a null listener just drops
        // them.
        ad.setAdListener(new AdEventListener2() {
            @Override
            public void onVisible() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onHidden() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        if (ad == null) {
            return false;
        }
        return ad.isLoaded();
    }

    @Override
    public boolean isClosed() {
        if (ad == null) {
            return false;
        }
        return ad.isClosed();
    }

    /**
     * Reads the same ad.isLoaded as isLoaded, so isReady and isLoaded agree, and isDestroyed
     * matches isExpired.
     */
    @Override
    public boolean isReady() {
        if (ad == null) {
            return false;
        }
        return ad.isLoaded();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Needs a non-null ad, unlike the getters around it.
     */
    @Override
    public boolean isVideo() {
        return ad.isVideo();
    }

    @Override
    public String getTitle() {
        if (ad == null) {
            return "";
        }
        return ad.getTitle();
    }

    @Override
    public String getBody() {
        if (ad == null) {
            return "";
        }
        return ad.getBody();
    }

    @Override
    public String getCallToAction() {
        if (ad == null) {
            return "";
        }
        return ad.getCallToAction();
    }

    @Override
    public String getIcon() {
        if (ad == null) {
            return "";
        }
        return ad.getIcon();
    }

    /**
     * Returns the raw SDK ad, which AdManager2.showAd casts to AdWrapper.
     */
    @Override
    public Object getAd() {
        return getAd3();
    }

    public defPackage.NativeAd2 getAd3() {
        return ad;
    }
}
