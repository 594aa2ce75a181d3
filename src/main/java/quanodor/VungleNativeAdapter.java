/*
 * Plugs Vungle native ads, requested at MREC size, into the BaseLoader framework. loadAd creates a
 * new NativeAdLoader2 each time. Its onLoadFinished requires Vungle to be initialized and an
 * impression count below one, then loads the placement and builds a VungleNativeAd.
 * NativeAdPresenter places the ad's view into the holder's FrameLayout media container and ends
 * the display on release.
 */
package quanodor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import java.util.List;

import org.json.JSONException;

public class VungleNativeAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Replaced on every loadAd, so only the latest request is referenced here.
     */
    private NativeAdLoader2 loader;

    @Override
    public void onContextAttached(Context context) {
        Log.d(TAG, StringDecryptor.decrypt(""));
        if (isSdkAvailable()) {
            VungleSdkManager.getInstance().init(context);
        }
    }

    @Override
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isSdkAvailable() {
        try {
            // If the lookup does not throw, the class is present.
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdConfig7 request, AdLoaderListener listener) throws JSONException {
        loader = new NativeAdLoader2(context, request, listener);
        loader.start();
    }

    static class NativeAdLoader2 extends BaseLoader<VungleNativeAd> {
        private NativeAdPresenter presenter;

        public NativeAdLoader2(Context context, AdConfig7 request, AdLoaderListener callback) {
            super(context, request, callback);
        }

        @Override
        public void onLoadFinished() {
            // Unlike the interstitial and rewarded loaders, this one does not initialize Vungle
            // itself; it fails with NOT_INITIALIZED instead.
            if (!Vungle.isInitialized()) {
                finishAndReport(AdError4.NOT_INITIALIZED);
                return;
            }

            // Only one native ad may be held at a time
            if (defPackage.ImpressionCounter.getInstance().getCount(StringDecryptor.decrypt("")) >= 1) {
                finishAndReport(AdError4.LIMIT_REACHED);
                Log.d(StringDecryptor.decrypt(""), AdError4.LIMIT_REACHED.toString());
                return;
            }

            Vungle.loadAd(getResponseKey(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    final AdConfig config = new AdConfig();
                    config.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
                    // getNativeAd may return null; that case is reported as NO_FILL below.
                    VungleNativeAd ad = Vungle.getNativeAd(getResponseKey(), config, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementId) {
                            // presenter is set only once createAd has run, hence the check.
                            if (presenter != null) {
                                presenter.notifyShown();
                            }
                            defPackage.ImpressionCounter.getInstance().decrement(StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                            // When the ad ends, this loader is released.
                            release();
                        }

                        @Override
                        public void onError(String placementId, VungleException exception) {
                        }
                    });

                    if (ad != null) {
                        load(ad);
                        // Counted only after a non-null ad is handed to load, and onAdStart lowers
                        // it again. The count therefore stays at one from build until playback
                        // starts, which blocks further loads in that time.
                        defPackage.ImpressionCounter.getInstance().increment(StringDecryptor.decrypt(""));
                    } else {
                        finishAndReport(AdError4.NO_FILL);
                    }
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    // Errors are mapped through VungleSdkManager.toAdError; if the mapping throws,
                    // UNKNOWN_ERROR is reported instead.
                    final String originUnitId = getRequest().unitId;
                    try {
                        final AdError4 loadAdError = VungleSdkManager.toAdError(originUnitId, exception);
                        finishAndReport(loadAdError);
                    } catch (Exception ex) {
                        finishAndReport(AdError4.UNKNOWN_ERROR);
                    }
                }
            });
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public AbstractAdController<VungleNativeAd> createAd(VungleNativeAd ad) {
            // Kept so the play callback can report the impression through this presenter.
            presenter = new NativeAdPresenter(getContext3(), this, ad);
            return presenter;
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }

    static class NativeAdPresenter extends AbstractAdController<VungleNativeAd> {
        private VungleNativeAd nativeAd;
        private View nativeView;
        private ViewGroup adContainer;

        public NativeAdPresenter(Context context, BaseLoader<VungleNativeAd> loader, VungleNativeAd ad) {
            super(context, loader, ad);
            nativeAd = ad;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> list) {
            try {
                // Only a FrameLayout media container is used; any other container gets nothing
                // rendered.
                if (adViewHolder.getMediaContainer() != null && adViewHolder.getMediaContainer() instanceof FrameLayout) {
                    adContainer = adViewHolder.getMediaContainer();
                    // Because the container is cleared first, the child-count check always passes,
                    // so each render replaces what was there.
                    adContainer.removeAllViews();
                    if (adContainer.getChildCount() == 0) {
                        nativeView = nativeAd.renderNativeView();
                        if (nativeView != null) {
                            // The native view goes into a new RelativeLayout, and that layout is
                            // added to the container.
                            RelativeLayout relativeLayout = new RelativeLayout(getContext2());
                            adContainer.addView(relativeLayout);
                            relativeLayout.addView(nativeView);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void loadAd2() {
            if (adContainer != null) {
                adContainer.removeView(nativeView);
            }
            // Dropping the view reference and calling finishDisplayingAd end this ad's display;
            // renderView must run again to show anything.
            this.nativeView = null;
            if (nativeAd != null) {
                nativeAd.finishDisplayingAd();
            }
        }

        @Override
        public void onDataReady(VungleNativeAd nativeAd) {
            // Once data is ready, the presenter asks for playback with autoplay on and sound not
            // muted.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();

        }
    }
}
