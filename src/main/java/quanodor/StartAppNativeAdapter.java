/*
 * Adapts StartApp native ads to the shared ad-loader framework. Attaching a context posts message
 * 1 to a main-looper handler, which initializes the StartApp SDK on the UI thread. loadAd creates
 * and starts a NativeAdLoader2. Its onLoadFinished requests a StartAppNativeAd tagged with the
 * response key and passes the loaded ad to load(), or reports NO_FILL on failure. createAd wraps
 * that ad in a NativeAdPresenter. The presenter copies the first ad's fields into the shared
 * request builder, binds icon, image and click views when rendering, and reports display and click
 * events through notifyShown and notifyClicked.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.startapp.sdk.ads.nativead.NativeAdInterface;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import defPackage.AdManager;
import defPackage.ImageLoader2;

public class StartAppNativeAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {
    private Context context;
    /**
     * Key used for both the preference lookup and the manifest metadata lookup: the AdManager key
     * prefix joined with a decrypted suffix.
     */
    private static final String appId3 = AdManager.getKey() + StringDecryptor.decrypt("");
    private NativeAdLoader2 loader;
    private static final String configKey = StringDecryptor.decrypt("");

    // Initializes the StartApp SDK and turns off its splash ad.
    private void getStayDuration() {
        try {
            // The stored preference wins; the manifest metadata under the same key is only the
            // default passed to getString15. Any failure, including missing SDK classes, is
            // swallowed so app start-up is not interrupted.
            String tmpKey = PreferenceStore.getInstance(context).getString15(appId3, MetaDataReader.getMetaString(context, appId3));
            StartAppSDK.init(context, tmpKey, false);
            StartAppAd.disableSplash();
        } catch (Throwable e) {
        }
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
        // Tests whether the class named by a decrypted constant can be loaded. Any Throwable, such
        // as ClassNotFoundException or a linkage error, yields false instead of propagating.
        try {
            return Class.forName(StringDecryptor.decrypt("")) != null;
        }catch (Throwable th){
            return false;
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // The context must be stored before the message is posted, because getStayDuration reads
        // this field when the handler runs.
        this.context = context;
        // SDK setup is deferred to the main looper whatever thread attaches the context.
        mainHandler.sendEmptyMessage(1);
    }

    /**
     * Only what == 1 triggers SDK initialization; any other message is passed to the base handler
     * and otherwise ignored.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                getStayDuration();
            }
        }
    };


    @Override
    public void loadAd(Context context, AdConfig7 adConfig, AdLoaderListener loadListener) throws JSONException {
        // Each call replaces the previous loader reference; the earlier loader is not stopped
        // here.
        loader = new NativeAdLoader2(context, adConfig, loadListener);
        loader.start();
    }

    /**
     * Loads one StartAppNativeAd per request and hands it to the framework, which wraps it through
     * createAd.
     */
    static class NativeAdLoader2 extends BaseLoader<StartAppNativeAd> {
        private Context context19;
        private StartAppNativeAd nativeAd;

        public NativeAdLoader2(Context context, AdConfig7 adConfig, AdLoaderListener loadListener) {
            super(context, adConfig, loadListener);
            this.context19 = context;
        }

        @Override
        public void onLoadFinished() {
            // A fresh StartAppNativeAd is built for every load, and this same instance is later
            // given to the presenter in createAd.
            nativeAd = new StartAppNativeAd(context19);
            NativeAdPreferences nativeAdPreferences = new NativeAdPreferences();
            nativeAdPreferences.setAdTag(getResponseKey());
            nativeAd.loadAd(nativeAdPreferences, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // The field nativeAd is passed on, not the callback's Ad argument.
                    load(nativeAd);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // Every StartApp load failure is reported as NO_FILL, with no further reason.
                    finishAndReport(AdError4.NO_FILL);
                }
            });
        }

        @Override
        public boolean handleFailure(AdError4 adErrorCode) {
            // Returns false for every error code.
            return false;
        }

        private NativeAdPresenter nativeAdPresenter;

        @Override
        public AbstractAdController<StartAppNativeAd> createAd(StartAppNativeAd startAppNativeAd) {
            // The presenter is kept in a field because onPrepared reaches it there, so createAd
            // has to run before onPrepared.
            nativeAdPresenter = new NativeAdPresenter(context19, this, nativeAd);
            return nativeAdPresenter;
        }

        @Override
        public void onPrepared() {
            nativeAdPresenter.loadAd2();
        }
    }

    /**
     * Turns a loaded StartAppNativeAd into framework ad data and binds it to the host's views.
     */
    static class NativeAdPresenter extends AbstractAdController<StartAppNativeAd> {
        private StartAppNativeAd nativeAd;

        public NativeAdPresenter(Context context, BaseLoader<StartAppNativeAd> loader, StartAppNativeAd nativeAd) {
            super(context, loader, nativeAd);
            this.nativeAd = nativeAd;
        }

        @Override
        protected void loadAd2() {
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> clickViews) {
            // The AdChoices slot, when present, is filled with the ad icon URL.
            if (adViewHolder.getAdChoicesView() != null) {
                adViewHolder.getAdChoicesView().bindAdIcon(adViewHolder, getIconUrl());
            }

            if (adViewHolder.getMediaView() != null) {
                // The media container is emptied first, so rendering again replaces the image
                // rather than stacking a second one.
                adViewHolder.getMediaView().removeAllViews();
                ImageView imageView = new ImageView(adViewHolder.getMediaView().getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image fills the media view in
                // both directions and is center-cropped.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                adViewHolder.getMediaView().addView(imageView);
                // With no image URL, an empty ImageView stays in the media view.
                if (getImageUrl() != null) {
                    ImageLoader2.loadImage(imageView, getImageUrl());
                }
            }

            // Only the first ad returned for the page-title filter is registered for interaction;
            // a null ad or an empty list registers nothing.
            if (null != nativeAd && nativeAd.getNativeAds(getPageTitle()).size() > 0) {
                NativeAdDetails nativeAdDetails = nativeAd.getNativeAds(getPageTitle()).get(0);
                if (null != nativeAdDetails) {
                    final DisplayListener displayListener = new DisplayListener();
                    // With no click views supplied, an empty list is passed so the root view is
                    // still registered along with the display listener.
                    if(clickViews != null && clickViews.size() > 0) {
                        nativeAdDetails.registerViewForInteraction(adViewHolder.getRootView(), (List<View>) clickViews, displayListener);
                    } else {
                        nativeAdDetails.registerViewForInteraction(adViewHolder.getRootView(), new ArrayList<View>(), displayListener);
                    }
                }
            }
        }

        @Override
        public void onDataReady(StartAppNativeAd nativeAdDetails) {
            // Only the first entry is used; a null or empty list leaves the request builder
            // untouched.
            ArrayList<NativeAdDetails> nativeAdDetailsList = nativeAdDetails.getNativeAds(getPageTitle());
            if(null != nativeAdDetailsList && nativeAdDetailsList.size() > 0) {
                NativeAdDetails nativeAdDetails1 = nativeAdDetailsList.get(0);
                if (null != nativeAdDetails1) {
                    // Mapping: description to description, title to tag, secondary image to show
                    // URL, rating to price, main image to load URL; playback is muted with no
                    // autoplay.
                    AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                            .withDescription(nativeAdDetails1.getDescription())
                            .withTag(nativeAdDetails1.getTitle())
                            .withSlotId(StringDecryptor.decrypt(""))
                            .withShowUrl(nativeAdDetails1.getSecondaryImageUrl())
                            .withPrice(Double.valueOf(nativeAdDetails1.getRating()))
                            .withLoadUrl(nativeAdDetails1.getImageUrl())
                            .withAutoPlay(false)
                            .withMuted(true)
                            .execute();
                }
            }
        }

        /**
         * Only display and click are forwarded; hidden and not-displayed events are ignored.
         */
        private class DisplayListener implements NativeAdDisplayListener {

            @Override
            public void adDisplayed(NativeAdInterface nativeAdInterface) {
                notifyShown();
            }

            @Override
            public void adHidden(NativeAdInterface nativeAdInterface) {

            }

            @Override
            public void adClicked(NativeAdInterface nativeAdInterface) {
                notifyClicked();
            }

            @Override
            public void adNotDisplayed(NativeAdInterface nativeAdInterface) {
            }
        }
    }
}
