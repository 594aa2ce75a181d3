/*
 * Wraps an Audience Network NativeAd, with a media view, in the loader and controller framework.
 * After an impression it puts a temporary touch-absorbing view over the ad. Attaching a context
 * registers FacebookNativeAdParser and initializes the SDK. Each load builds a fresh
 * NativeAdLoader2, which creates the ad in logState, loads it in onLoadFinished, and wraps it in a
 * NativeAdView through createAd. Impressions record a time, push an AdInfo record, and ask the
 * controller to show its overlay over the bound view's root. Clicks report the time since the last
 * impression, push a NativeAdInfo page, and report a running count. The overlay lasts for the
 * unit's ping timeout.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.List;

import org.json.JSONException;

import defPackage.PageEventMonitor;

public class FacebookNativeProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    private static final String TAG28 = StringDecryptor.decrypt("");
    private NativeAdLoader2 loader;

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        AdInfoExtractor.classRegistry.put(StringDecryptor.decrypt(""), FacebookNativeAdParser.class);
        // Runs after the parser is registered, on every attach.
        FacebookSdkInitializer.initializeIfNeeded(context);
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
            // Both a missing class and any Throwable raised while loading the named class give
            // false.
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
        // Each call replaces the loader, so impression time, click time and click count all
        // restart at zero.
        loader = new NativeAdLoader2(context, parameter, listener);
        loader.start();
    }

    static class NativeAdLoader2 extends BaseLoader<NativeAd> {

        private static final String TAG = StringDecryptor.decrypt("");
        private Context context11;
        private AdConfig7 config;
        private long impressionTime;
        private long clickTime;
        private int clickCount;
        private NativeAdView nativeView;
        private NativeAd nativeAd;

        public NativeAdLoader2(Context context, AdConfig7 config, AdLoaderListener factory) {
            super(context, config, factory);
            this.config = config;
            this.context11 = context;
        }

        @Override
        public void logState() {
            super.logState();
            // This is the only place nativeAd is created, and onLoadFinished uses it without a
            // check, so logState must run first.
            nativeAd = new NativeAd(context11, config.getPlacementId());
        }

        @Override
        public void onLoadFinished() {
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdError4 bidError = AdError4.UNSPECIFIED_ERROR;
                    // For example, 1002 becomes LOAD_TOO_FREQUENTLY, and a code the switch does
                    // not list stays UNSPECIFIED_ERROR.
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
                    // A null argument fails the load. Otherwise the loader's own nativeAd field is
                    // passed on.
                    if (ad == null) {
                        finishAndReport(AdError4.UNSPECIFIED_ERROR);
                        return;
                    }
                    load(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    clickTime = System.currentTimeMillis();
                    // This is in milliseconds. An impression at 10000 and a click at 12500 give
                    // 2500. Before any impression, impressionTime is 0, so the duration equals the
                    // click's epoch time.
                    long durtion = clickTime - impressionTime;
                    if (nativeView != null) {
                        nativeView.notifyClicked();
                    }
                    logClickDuration(durtion);
                    // The click page is pushed before the count goes up, so its timestamp is this
                    // click's time.
                    cleanup();
                    clickCount++;
                    logClickCount(clickCount);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    impressionTime = System.currentTimeMillis();
                    if (nativeView != null) {
                        nativeView.notifyShown();
                        // The overlay is shown only once the controller has a bound view. It
                        // covers that view's root, which showOverlay casts to a ViewGroup.
                        if (nativeView.getBoundView() != null) {
                            nativeView.showOverlay(nativeView.getBoundView().getRootView());
                        }
                    }
                    loadInternal();
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };
            nativeAd.setAdListener(adListener);
            nativeAd.loadAd();
        }

        /**
         * Pushes the unit id, placement ID, request id and impression time to PageEventMonitor as
         * an AdInfo record.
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
         * Puts the unit id in title, the placement ID in body and the click time in timestamp,
         * with a fixed decrypted iconUrl, and pushes the result as a page.
         */
        private void cleanup() {
            NativeAdInfo page = new NativeAdInfo();
            page.title = config.unitId;
            page.body = config.getPlacementId();
            page.id = config.id;
            page.timestamp = clickTime;
            page.iconUrl = StringDecryptor.decrypt("");
            PageEventMonitor.pushPage(page);
        }

        /**
         * Uses the same Bundle layout as logClickCount, but the numeric slot holds the
         * milliseconds from impression to click.
         */
        private void logClickDuration(long duration) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), config.id);
            bundle.putLong(StringDecryptor.decrypt(""), duration);
            bundle.putString(StringDecryptor.decrypt(""), config.unitId);
            bundle.putString(StringDecryptor.decrypt(""), config.getPlacementId());
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
        }

        /**
         * Sends the running click count for this loader, along with request id, unit id and
         * placement ID.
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
        public AbstractAdController<NativeAd> createAd(NativeAd adNetworkView) {
            nativeView = new NativeAdView(context11, this, adNetworkView);
            return nativeView;
        }

        @Override
        public boolean handleFailure(AdError4 adError) {
            return false;
        }

        @Override
        public void onPrepared() {

        }
    }

    /**
     * Renders a loaded NativeAd into an AdViewHolder2 and manages the overlay that showOverlay
     * adds after an impression.
     */
    static class NativeAdView extends AbstractAdController<NativeAd> {

        private static final String TAG = StringDecryptor.decrypt("");

        private NativeAd nativeAd;
        private Context context12;
        /**
         * This is the overlay currently placed or pending. The two posted tasks read this field
         * when they run, so they act on whichever overlay is current.
         */
        private View overlay = null;
        private long lastOverlayTime = 0;
        /**
         * This is the queued task that adds the overlay. It is kept so a later call or a failure
         * can cancel it before it runs.
         */
        private Runnable removeOverlayTask = null;
        /**
         * Runs on the main looper and holds only the delayed overlay removal. It is cleared before
         * each new removal is posted and in loadAd2.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private MediaView mediaView;
        private AdIconView iconView;

        public NativeAdView(Context context, BaseLoader<NativeAd> loader, NativeAd adNetworkView) {
            super(context, loader, adNetworkView);
            this.nativeAd = adNetworkView;
            this.context12 = context;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> clickViews) {
            try {
                // A MediaView is created only when the holder has a media slot. Otherwise
                // mediaView keeps its earlier value, or null, for registration.
                if (adViewHolder.getMediaView() != null) {
                    mediaView = new MediaView(context12);
                    adViewHolder.getMediaView().bindImageWithView(mediaView, adViewHolder, null);
                }
                if (adViewHolder.getMediaContainer() != null && adViewHolder.getMediaContainer() instanceof ViewGroup) {
                    adViewHolder.getMediaContainer().removeAllViews();
                    AdChoicesView adChoicesView = new AdChoicesView(context12, nativeAd, true);
                    addChildView(adViewHolder, adChoicesView);
                }
                if (adViewHolder.getAdChoicesView() != null) {
                    iconView = new AdIconView(context12);
                    adViewHolder.getAdChoicesView().bindAdIconWithView(iconView, adViewHolder, null);
                }
                // The clickable views are chosen in order: the caller's list if it is non-empty,
                // then OverlayHelper's views for this unit, then the holder's clickable views. For
                // example, an empty caller list plus an empty helper result gives the holder's
                // views.
                List views = clickViews;
                if (views == null || views.isEmpty()) {
                    views = OverlayHelper.collectViews(context12, adViewHolder, 0, ((AdConfig7) config).unitId);
                }
                if (views == null || views.isEmpty()) {
                    views = adViewHolder.getClickableViews();
                }
                nativeAd.registerViewForInteraction(adViewHolder.getRootView(), mediaView, iconView, views);
            } catch (Exception ignored) {
            }
        }

        /**
         * Clears the container and adds the view as its only child, then aligns it to the trailing
         * edge when the container is a FrameLayout.
         */
        private void addChildView(AdViewHolder2 adViewHolder, View view) {
            if (view != null && adViewHolder.getMediaContainer() != null) {
                ViewGroup container = adViewHolder.getMediaContainer();
                container.removeAllViews();
                container.addView(view);
                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.END;
                    adViewHolder.getMediaContainer().requestLayout();
                }
            }
        }

        /**
         * Returns the highest elevation among the direct children, so children at 2, 8 and 4 give
         * 8. It returns 0 below Lollipop, for a null or empty container, or on any exception.
         */
        private float getMaxElevation(final ViewGroup container) {
            float maxElevation = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && container != null && container.getChildCount() > 0) {
                    int count = container.getChildCount();
                    for (int i = 0; i < count; i++) {
                        final float elevation = container.getChildAt(i).getElevation();
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
            } catch (Exception e) {
            }
            return maxElevation;
        }

        // Covers the ad with a click-absorbing view until the configured timeout expires.
        public void showOverlay(final View view) {
            // No overlay is shown for a null view or a non-positive timeout. The timeout is used
            // in milliseconds by postDelayed below.
            if (view == null) {
                return;
            }
            long pingtimeout = TimeoutConfig.getInstance(context12).getPingTimeout(((AdConfig7) config).unitId);
            if (pingtimeout <= 0) {
                return;
            }
            lastOverlayTime = System.currentTimeMillis();
            // The cast sits outside the try, so a root view that is not a ViewGroup throws a
            // ClassCastException back to the impression callback.
            final ViewGroup container = (ViewGroup) view;
            try {
                float elevation = 0;
                // The previous overlay is detached from the container and from any other parent.
                // Its elevation is carried over so that the replacement sits at the same level.
                if (overlay != null) {
                    overlay.setClickable(false);
                    container.removeView(overlay);
                    if (overlay.getParent() != null) {
                        ViewGroup parent = (ViewGroup) overlay.getParent();
                        parent.removeView(overlay);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        elevation = overlay.getElevation();
                    }
                }
                overlay = new View(context12);
                // With no elevation carried over, the overlay takes the highest child elevation,
                // say 8. At equal elevation, children added later draw on top, and the overlay is
                // added last.
                if (elevation == 0) {
                    elevation = getMaxElevation(container);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overlay.setElevation(elevation);
                }

                // Setting a click listener also makes the view clickable, so taps landing on the
                // overlay are consumed there.
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Useless listener, just make touchable
                    }
                });

                // This posted task adds the overlay rather than removing it. Running after the
                // container's pending work, it sizes the overlay to the container if measured,
                // such as 1080 by 600, and otherwise uses the root view's own layout params.
                if (overlay != null) {
                    // Cancels the add still queued from an earlier call, so only one pending add
                    // exists.
                    if (removeOverlayTask != null) {
                        container.removeCallbacks(removeOverlayTask);
                    }
                    removeOverlayTask = new Runnable() {
                        @Override
                        public void run() {
                            if (overlay != null) {
                                container.removeView(overlay);
                                if (overlay.getParent() == null) {
                                    try {
                                        int width = container.getWidth();
                                        int height = container.getHeight();
                                        if (width != 0 && height != 0) {
                                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                                            container.addView(overlay, params);
                                        } else {
                                            container.addView(overlay, view.getLayoutParams());
                                        }
                                    } catch (Throwable error) {
                                    }
                                }
                            }
                        }
                    };
                    container.post(removeOverlayTask);
                }
                // Clearing the handler lets only the newest removal timer run. With a 3000 ms
                // timeout and a second impression at 2000 ms, removal happens 3000 ms after the
                // second call.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null && overlay != null) {
                            container.removeView(overlay);
                        }
                    }
                }, pingtimeout);
            } catch (Exception e) {
                // On failure, the removal timer is cancelled, any attached overlay is removed, and
                // the queued add is cancelled so that it cannot attach the overlay later.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (container != null && overlay != null) {
                    container.removeView(overlay);
                }
                if (container != null && removeOverlayTask != null) {
                    container.removeCallbacks(removeOverlayTask);
                }
            }
        }

        @Override
        protected void loadAd2() {
            if (nativeAd != null) {
                nativeAd.setAdListener(null);
                nativeAd.destroy();
            }
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDataReady(NativeAd adNetworkView) {
            // Fills the request the same way the native banner does: call-to-action as slot id,
            // body as description, headline as tag, with autoplay off and sound muted.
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
