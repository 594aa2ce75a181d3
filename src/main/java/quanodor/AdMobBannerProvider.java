/*
 * Loads an AdMob AdView of a fixed size for a native-ad slot and shows it in the slot's media
 * container. load starts a BannerLoader, and the base loader calls onLoadFinished. That method
 * builds the AdView with the response key as unit id and hooks up AdMob's callbacks. A loaded view
 * goes to load(adView), and createAd wraps it in a BannerAd, which then receives clicks and
 * impressions. Failures are mapped through toAdError. Subclasses change only getAdSize.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.json.JSONException;

/** AdMob banner (medium rectangle) shown in a native slot's media container; AdMobSmallBannerProvider asks for the small size. */
public class AdMobBannerProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }

    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener listener) throws JSONException {
        new BannerLoader(context, config, listener, getAdSize()).start();
    }

    /**
     * Maps AdMob's integer error codes onto the shared error enum; any code other than the four
     * known ones becomes OTHER_ERROR. The interstitial provider uses this mapping too.
     */
    static AdError4 toAdError(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return AdError4.NETWORK_ERROR;
            case AdRequest.ERROR_CODE_NO_FILL:
                return AdError4.NO_FILL;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return AdError4.INVALID_REQUEST;
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return AdError4.INTERNAL_ERROR;
            default:
                return AdError4.OTHER_ERROR;
        }
    }

    static class BannerLoader extends BaseLoader<AdView> {
        private final AdSize adSize;
        /**
         * Set only in createAd; click or impression callbacks that arrive before it is set are
         * dropped, hence the null checks.
         */
        private BannerAd bannerAd;

        BannerLoader(Context context, AdConfig7 config, AdLoaderListener listener, AdSize adSize) {
            super(context, config, listener);
            this.adSize = adSize;
        }

        @Override
        public void onLoadFinished() {
            // The size and unit id are set before loadAd, because AdMob needs both before a
            // request.
            final AdView adView = new AdView(getContext3());
            adView.setAdSize(adSize);
            adView.setAdUnitId(getResponseKey());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    load(adView);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    finishAndReport(toAdError(errorCode));
                }

                @Override
                public void onAdClicked() {
                    if (bannerAd != null) {
                        bannerAd.notifyClicked();
                    }
                }

                @Override
                public void onAdImpression() {
                    if (bannerAd != null) {
                        bannerAd.notifyShown();
                    }
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public AbstractAdController<AdView> createAd(AdView adView) {
            bannerAd = new BannerAd(getContext3(), this, adView);
            return bannerAd;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }

    static class BannerAd extends AbstractAdController<AdView> {
        private final AdView adView;

        BannerAd(Context context, BaseLoader<AdView> loader, AdView adView) {
            super(context, loader, adView);
            this.adView = adView;
        }

        @Override
        protected void renderView(AdViewHolder2 holder, List<? extends View> clickableViews) {
            ViewGroup container = holder.getMediaContainer();
            if (container != null) {
                // The container is emptied and the AdView is detached from any former parent
                // first; addView throws IllegalStateException for a child that already has a
                // parent.
                container.removeAllViews();
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.addView(adView);
            }
        }

        @Override
        protected void loadAd2() {
            // Tears down the AdView itself.
            adView.destroy();
        }

        @Override
        public void onDataReady(AdView adView) {
            // Asks for the shown ad to play automatically with sound on.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }
    }
}
