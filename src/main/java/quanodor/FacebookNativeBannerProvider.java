/*
 * Wraps an Audience Network NativeBannerAd in the same loader and controller framework. Attaching
 * a context registers FacebookNativeAdParser under a decrypted key, and each load call builds a
 * fresh NativeBannerAdLoader. The loader creates the ad object in logState, attaches a listener
 * and loads it in onLoadFinished, and on success passes the ad to the base class. createAd then
 * wraps the ad in a NativeBannerAdView. That controller puts an AdChoices view in the media
 * container, binds an icon view, and registers views for clicks. It reports clicks and impressions
 * the same way the banner path does.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

import org.json.JSONException;

import defPackage.PageEventMonitor;

public class FacebookNativeBannerProvider extends AdLoader5<AdConfig7, AdLoaderListener> {
    private static final String TAG29 = StringDecryptor.decrypt("");
    private NativeBannerAdLoader loader;

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // put replaces any class already stored under the same key, so attaching the provider
        // again leaves one entry.
        AdInfoExtractor.classRegistry.put(StringDecryptor.decrypt(""), FacebookNativeAdParser.class);
    }

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean getClickDelay() {
        try {
            // Throwable is caught, so both a missing class and a class that fails to initialize
            // give false.
            Class cl = Class.forName(StringDecryptor.decrypt(""));
            if (cl != null) {
                return true;
            }

            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void load(Context context, AdConfig7 parameter, AdLoaderListener listener) throws JSONException {
        // A new loader replaces the field on every call, so its click count starts again at zero
        // for each load.
        loader = new NativeBannerAdLoader(context, parameter, listener);
        loader.start();
    }

    static class NativeBannerAdLoader extends BaseLoader<NativeBannerAd> {

        private static final String TAG = StringDecryptor.decrypt("");
        private Context context13;
        private AdConfig7 config;
        private NativeBannerAdView nativeView;
        private NativeBannerAd nativeBannerAd;
        private long impressionTime;
        private int clickCount;

        public NativeBannerAdLoader(Context context, AdConfig7 config, AdLoaderListener factory) {
            super(context, config, factory);
            this.config = config;
            this.context13 = context;
        }

        @Override
        public void logState() {
            super.logState();
            // This is the only place the ad object is created, and onLoadFinished uses it without
            // a null check, so logState must run before onLoadFinished.
            nativeBannerAd = new NativeBannerAd(context13, config.getPlacementId());
        }

        @Override
        public void onLoadFinished() {
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdError4 bidError = AdError4.UNSPECIFIED_ERROR;
                    // Mapping example: 2000 becomes SERVER_ERROR, and any code that is not listed
                    // stays UNSPECIFIED_ERROR.
                    switch (adError.getErrorCode()) {
                        case 1000:
                            bidError = AdError4.NETWORK_ERROR;
                            break;
                        case 1001:
                            bidError = AdError4.NO_FILL;
                            break;
                        case 1002:
                            bidError = AdError4.LOAD_TOO_FREQUENTLY;
                            break;
                        case 2001:
                            bidError = AdError4.INTERNAL_ERROR;
                            break;
                        case 2000:
                            bidError = AdError4.SERVER_ERROR;
                            break;
                    }
                    finishAndReport(bidError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A null callback argument fails the load. Otherwise the loader's own
                    // nativeBannerAd field is passed on, not the argument.
                    if (ad == null) {
                        finishAndReport(AdError4.UNSPECIFIED_ERROR);
                        return;
                    }
                    load(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (nativeView != null) {
                        nativeView.notifyClicked();
                    }
                    // Counts every click for this loader's lifetime. The second click reports 2.
                    clickCount++;
                    logClickCount(clickCount);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Stored first so that loadInternal puts this impression's time into the
                    // AdInfo record.
                    impressionTime = System.currentTimeMillis();
                    if (nativeView != null) {
                        nativeView.notifyShown();
                    }
                    loadInternal();
                }

                // Media download completion is ignored, and loading success is signalled by
                // onAdLoaded alone.
                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };
            nativeBannerAd.setAdListener(adListener);
            nativeBannerAd.loadAd();
        }

        /**
         * Reads identifiers straight from the config held by this loader and pushes them with the
         * impression time to PageEventMonitor.
         */
        private void loadInternal() {
            AdInfo page = new AdInfo();
            page.name = config.unitId;
            page.url = config.getPlacementId();
            page.id = config.id;
            page.timestamp = impressionTime;
            page.type = StringDecryptor.decrypt("");
            PageEventMonitor.pushEvent(page);
        }

        /**
         * Sends the request id, running click count, unit id and placement ID, plus two fixed
         * decrypted pairs, as one named event.
         */
        private void logClickCount(int clickCount) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), config.id);
            bundle.putLong(StringDecryptor.decrypt(""), clickCount);
            bundle.putString(StringDecryptor.decrypt(""), config.unitId);
            bundle.putString(StringDecryptor.decrypt(""), config.getPlacementId());
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
        }

        @Override
        public AbstractAdController<NativeBannerAd> createAd(NativeBannerAd adNetworkView) {
            nativeView = new NativeBannerAdView(context13, this, adNetworkView);
            return nativeView;
        }

        @Override
        public boolean handleFailure(AdError4 adError) {
            // Returns false for every error.
            return false;
        }

        @Override
        public void onPrepared() {

        }
    }

    /**
     * Renders a loaded NativeBannerAd into the views of an AdViewHolder2 and releases the ad in
     * loadAd2.
     */
    static class NativeBannerAdView extends AbstractAdController<NativeBannerAd> {

        private static final String TAG = StringDecryptor.decrypt("");

        private NativeBannerAd nativeBannerAd;
        private Context context14;
        /**
         * This handler uses the main looper and is only cleared, in loadAd2.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set only when the holder has an AdChoices slot. Otherwise it keeps its earlier value, or
         * null, and that value is passed to registerViewForInteraction.
         */
        private AdIconView iconView;

        public NativeBannerAdView(Context context, BaseLoader<NativeBannerAd> loader, NativeBannerAd adNetworkView) {
            super(context, loader, adNetworkView);
            this.nativeBannerAd = adNetworkView;
            this.context14 = context;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> clickViews) {
            // Any exception while rendering is swallowed, which can leave the holder partly filled
            // with no error raised.
            try {
                if (adViewHolder.getMediaContainer() != null && adViewHolder.getMediaContainer() instanceof ViewGroup) {
                    adViewHolder.getMediaContainer().removeAllViews();
                    // The AdChoices view goes into the media container, because this ad type has
                    // no media view.
                    AdChoicesView adChoicesView = new AdChoicesView(context14, nativeBannerAd, true);
                    addChildView(adViewHolder, adChoicesView);
                }
                if (adViewHolder.getAdChoicesView() != null) {
                    iconView = new AdIconView(context14);
                    adViewHolder.getAdChoicesView().bindAdIconWithView(iconView, adViewHolder, null);
                }
                // There are three cases. A null list falls back to the holder's clickable views,
                // an empty list registers only the root view, and a non-empty list is passed on as
                // given.
                if (clickViews == null) {
                    List<View> views = adViewHolder.getClickableViews();
                    nativeBannerAd.registerViewForInteraction(adViewHolder.getRootView(), iconView, views);
                } else if (clickViews.isEmpty()) {
                    nativeBannerAd.registerViewForInteraction(adViewHolder.getRootView(), iconView);
                } else {
                    nativeBannerAd.registerViewForInteraction(adViewHolder.getRootView(), iconView, (List) clickViews);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Does nothing if the view or the container is null. Otherwise it clears the container so
         * the new view is its only child.
         */
        private void addChildView(AdViewHolder2 adViewHolder, View view) {
            if (view != null && adViewHolder.getMediaContainer() != null) {
                ViewGroup container = adViewHolder.getMediaContainer();
                container.removeAllViews();
                container.addView(view);
                if (container instanceof FrameLayout) {
                    // The cast relies on the view holding FrameLayout params, which FrameLayout
                    // supplies by default when a child has none. Gravity END then aligns the view
                    // to the trailing edge.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.END;
                    adViewHolder.getMediaContainer().requestLayout();
                }
            }
        }

        @Override
        protected void loadAd2() {
            if (nativeBannerAd != null) {
                // The listener is cleared before destroy so that no further callbacks reach the
                // loader.
                nativeBannerAd.setAdListener(null);
                nativeBannerAd.destroy();
            }
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDataReady(NativeBannerAd adNetworkView) {
            // The call-to-action, body text and headline fill the request's slot id, description
            // and tag, with autoplay off and sound muted.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withSlotId(adNetworkView.getAdCallToAction())
                    .withDescription(adNetworkView.getAdBodyText())
                    .withTag(adNetworkView.getAdHeadline())
                    .withAutoPlay(false)
                    .withMuted(true)
                    .execute();
        }
    }
}
