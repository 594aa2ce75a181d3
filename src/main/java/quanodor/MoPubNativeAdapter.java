/*
 * Loads MoPub native ads and renders them, whether they are MoPub's own or mediated from Google or
 * Facebook. load starts a NativeLoader, whose onLoadFinished sends the MoPubNative request with
 * the loader itself as network listener. A loaded ad goes through load and createAd into a
 * MoPubNativeAd, and a failure is mapped to an AdError4. The controller picks a binding path by
 * the concrete type of the wrapped base ad, and destroys that base ad in loadAd2.
 */
package quanodor;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.FacebookNative;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import java.util.List;

import org.json.JSONException;

/** MoPub native ad (its own or a mediated Google/Facebook one), bound by NativeAdBinder; EventBundleHelper reads its fields through MoPubNativeAdConverter. */
public class MoPubNativeAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // Keys the converter by the controller's full class name, so each attach puts the same
        // entry again rather than adding another.
        AdInfoExtractor.classRegistry.put(MoPubNativeAd.class.getName(), MoPubNativeAdConverter.class);
    }

    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener listener) throws JSONException {
        new NativeLoader(context, config, listener).start();
    }

    static class NativeLoader extends BaseLoader<NativeAd> implements MoPubNative.MoPubNativeNetworkListener {

        NativeLoader(Context context, AdConfig7 config, AdLoaderListener listener) {
            super(context, config, listener);
        }

        @Override
        public void onLoadFinished() {
            // The response key serves as the MoPub ad unit id, and this loader receives the
            // onNativeLoad or onNativeFail callback.
            new MoPubNative(getContext3(), getResponseKey(), this).makeRequest();
        }

        @Override
        public void onNativeLoad(NativeAd nativeAd) {
            load(nativeAd);
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            // No fill and an empty response both count as no fill, and connection errors and an
            // invalid network state count as network errors; for example, NETWORK_TIMEOUT reports
            // TIMEOUT.
            switch (errorCode) {
                case NETWORK_NO_FILL:
                case EMPTY_AD_RESPONSE:
                    finishAndReport(AdError4.NO_FILL);
                    break;
                case CONNECTION_ERROR:
                case NETWORK_INVALID_STATE:
                    finishAndReport(AdError4.NETWORK_ERROR);
                    break;
                case NETWORK_TIMEOUT:
                    finishAndReport(AdError4.TIMEOUT);
                    break;
                case SERVER_ERROR_RESPONSE_CODE:
                    finishAndReport(AdError4.SERVER_ERROR);
                    break;
                // Every code not listed above ends as UNSPECIFIED_ERROR.
                default:
                    finishAndReport(AdError4.UNSPECIFIED_ERROR);
            }
        }

        @Override
        public AbstractAdController<NativeAd> createAd(NativeAd nativeAd) {
            return new MoPubNativeAd(getContext3(), this, nativeAd);
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }

    static class MoPubNativeAd extends AbstractAdController<NativeAd> {
        private final NativeAd nativeAd;

        MoPubNativeAd(Context context, BaseLoader<NativeAd> loader, NativeAd nativeAd) {
            super(context, loader, nativeAd);
            this.nativeAd = nativeAd;
        }

        /**
         * The cast of clickableViews to List<View> is unchecked, hence the suppression.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void renderView(AdViewHolder2 holder, List<? extends View> clickableViews) {
            NativeAdBinder binder = new NativeAdBinder(getContext2(), holder, nativeAd);
            BaseNativeAd ad = nativeAd.getBaseNativeAd();
            // The Google path binds the caller's clickable views and returns early, so
            // prepareAdChoices runs only for the Facebook and plain MoPub paths.
            if (ad instanceof GooglePlayServicesNative.GooglePlayServicesNativeAd) {
                binder.bindGoogleAd((GooglePlayServicesNative.GooglePlayServicesNativeAd) ad, (List<View>) clickableViews, null, getIconUrl());
                return;
            }
            if (ad instanceof FacebookNative.FacebookStaticNativeAd) {
                binder.bindFacebookAd((FacebookNative.FacebookStaticNativeAd) ad, getMediaUrl(), getIconUrl(), null, null);
            } else {
                binder.bindAdContent(getMediaUrl(), getIconUrl());
            }
            binder.prepareAdChoices();
        }

        @Override
        protected void loadAd2() {
            // Destroys the mediated or MoPub base ad held inside the NativeAd wrapper, not the
            // wrapper itself.
            nativeAd.getBaseNativeAd().destroy();
        }

        @Override
        public void onDataReady(NativeAd ad) {
            BaseNativeAd base = ad.getBaseNativeAd();
            // The tag is the ad's title only for static ads and null otherwise; video is set not
            // to autoplay and to start muted.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withTag(base instanceof StaticNativeAd ? ((StaticNativeAd) base).getTitle() : null)
                    .withAutoPlay(false)
                    .withMuted(true)
                    .execute();
        }
    }
}
