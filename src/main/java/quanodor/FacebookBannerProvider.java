/*
 * Wraps an Audience Network banner of fixed 50dp height in the app's generic loader and controller
 * framework. The provider keeps one BannerAdLoader, created on the first load and started again on
 * later loads. That loader builds and loads an AdView and turns SDK error codes into AdError4
 * values. On success it passes the view to the base class, and createAd wraps it in a BannerAdView
 * that the loader keeps for later callbacks. Clicks go out as a named event with a running count,
 * and impressions are pushed to PageEventMonitor as AdInfo records.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.List;

import org.json.JSONException;

import defPackage.PageEventMonitor;

public class FacebookBannerProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    public static final String TAG27 = StringDecryptor.decrypt("");
    private BannerAdLoader loader;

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
            // The result is true exactly when the class named by the decrypted string can be
            // loaded. Class.forName throws rather than returning null, so a missing class lands in
            // the catch and gives false.
            Class cl = Class.forName(StringDecryptor.decrypt(""));
            if (cl != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void load(Context context, AdConfig7 parameter, AdLoaderListener listener) throws JSONException {
        // The loader is built only once per provider. Later calls ignore their context, config and
        // listener, restart the first loader, and keep its click count.
        if (loader == null) {
            loader = new BannerAdLoader(context, parameter, listener);
        }
        loader.start();
    }

    /**
     * Runs one banner request. Its fields hold the live AdView, the controller made by createAd,
     * and the click and impression state that the SDK listener updates.
     */
    static class BannerAdLoader extends BaseLoader<AdView> {

        public static final String TAG = StringDecryptor.decrypt("");
        private AdView adView;
        private Context context10;
        private BannerAdView bannerView;
        private long lastImpressionTime;
        private int clickCount;

        public BannerAdLoader(Context context, AdConfig7 config, AdLoaderListener factory) {
            super(context, config, factory);
            this.context10 = context;
        }

        @Override
        public void onLoadFinished() {
            // A new AdView is built on each call, using the ID from getResponseKey at the standard
            // 50dp banner height.
            adView = new AdView(context10, getResponseKey(), AdSize.BANNER_HEIGHT_50);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdError4 bidError = AdError4.UNSPECIFIED_ERROR;
                    // Codes the switch does not list stay UNSPECIFIED_ERROR. For example, 1001
                    // becomes NO_FILL, while an unlisted 3001 is reported as UNSPECIFIED_ERROR.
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
                    // Reads the field, not the callback argument, so the view handed on is the one
                    // built in onLoadFinished.
                    if (adView != null) {
                        load(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // bannerView is null until createAd runs, and until then click and impression
                    // callbacks skip the controller notification.
                    if (bannerView != null) {
                        bannerView.notifyClicked();
                    }
                    // The counter goes up before reporting, so the first click reports 1 and the
                    // third reports 3.
                    clickCount++;
                    reportClickCount(clickCount);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The timestamp is stored before loadInternal runs, because loadInternal
                    // copies it into the AdInfo record.
                    lastImpressionTime = System.currentTimeMillis();
                    if (bannerView != null) {
                        bannerView.notifyShown();
                    }
                    loadInternal();
                }
            };
            adView.setAdListener(adListener);
            adView.loadAd();
        }

        /**
         * Sends a Bundle with the request id, this count, unit id, placement ID and two fixed
         * decrypted pairs to EventDispatcher3 under a decrypted event name.
         */
        private void reportClickCount(int clickCount) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), getRequest().id);
            bundle.putLong(StringDecryptor.decrypt(""), clickCount);
            bundle.putString(StringDecryptor.decrypt(""), getRequest().unitId);
            bundle.putString(StringDecryptor.decrypt(""), getRequest().getPlacementId());
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
        }

        /**
         * Builds an impression record from the current request and the last impression time, and
         * pushes it to PageEventMonitor.
         */
        private void loadInternal() {
            AdInfo page = new AdInfo();
            page.name = getRequest().unitId;
            page.url = getRequest().getPlacementId();
            page.id = getRequest().id;
            page.timestamp = lastImpressionTime;
            page.type = StringDecryptor.decrypt("");
            PageEventMonitor.pushEvent(page);
        }

        @Override
        public AbstractAdController<AdView> createAd(AdView adNetworkView) {
            bannerView = new BannerAdView(context10, this, adNetworkView);
            return bannerView;
        }

        @Override
        public void onPrepared() {
            // Forwards to the controller's loadAd2, which destroys its AdView. It does nothing if
            // createAd has not run yet.
            if (bannerView != null) {
                bannerView.loadAd2();
            }
        }

        @Override
        public boolean handleFailure(AdError4 adError) {
            // Returns false for every error code.
            return false;
        }
    }

    static class BannerAdView extends AbstractAdController<AdView> {

        public static final String TAG = StringDecryptor.decrypt("");
        private AdView adView;
        private ViewGroup container;

        public BannerAdView(Context context, BaseLoader<AdView> loader, AdView adNetworkView) {
            super(context, loader, adNetworkView);
            this.adView = adNetworkView;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> clickViews) {
            try {
                // Only a FrameLayout media container is used. With any other container, or none,
                // nothing is rendered.
                if (adViewHolder.getMediaContainer() != null && adViewHolder.getMediaContainer() instanceof FrameLayout) {
                    container = adViewHolder.getMediaContainer();
                    container.removeAllViews();
                    if (adView != null) {
                        // A view can have only one parent, so the AdView is detached first.
                        // Calling removeAllViews on the old parent also clears that parent's other
                        // children.
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        container.addView(adView);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Destroys the wrapped AdView. It is reached through the loader's onPrepared.
         */
        @Override
        protected void loadAd2() {
            if (adView != null) {
                adView.destroy();
            }
        }

        @Override
        public void onDataReady(AdView adNetworkView) {
            // A banner has no text fields to pass, so the request carries only playback flags:
            // autoplay on, sound on.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }
    }
}
