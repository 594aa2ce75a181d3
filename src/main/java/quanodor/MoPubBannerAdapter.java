/*
 * Loads a MoPub banner for an ad slot and shows it inside the slot's media container. BannerLoader
 * builds a MoPubView without auto-refresh, passes a loaded view on through load() and maps MoPub
 * failures to AdError4 codes. createAd wraps the view in BannerAd, which later places it in the
 * container and forwards clicks.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.List;

import org.json.JSONException;

/** MoPub banner shown in a native slot's media container. */
public class MoPubBannerAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {

    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener listener) throws JSONException {
        new BannerLoader(context, config, listener).start();
    }

    /**
     * Both fill errors map to NO_FILL; any other code, null included, falls through to
     * UNSPECIFIED_ERROR.
     */
    static AdError4 toAdError(MoPubErrorCode errorCode) {
        if (MoPubErrorCode.NETWORK_INVALID_STATE.equals(errorCode)) {
            return AdError4.NETWORK_ERROR;
        } else if (MoPubErrorCode.NO_FILL.equals(errorCode) || MoPubErrorCode.NETWORK_NO_FILL.equals(errorCode)) {
            return AdError4.NO_FILL;
        } else if (MoPubErrorCode.INTERNAL_ERROR.equals(errorCode)) {
            return AdError4.INTERNAL_ERROR;
        } else if (MoPubErrorCode.SERVER_ERROR.equals(errorCode)) {
            return AdError4.SERVER_ERROR;
        }
        return AdError4.UNSPECIFIED_ERROR;
    }

    static class BannerLoader extends BaseLoader<MoPubView> implements MoPubView.BannerAdListener {
        /**
         * Kept so that banner clicks can reach the wrapper built by createAd.
         */
        private BannerAd bannerAd;

        BannerLoader(Context context, AdConfig7 config, AdLoaderListener listener) {
            super(context, config, listener);
        }

        @Override
        public void onLoadFinished() {
            MoPubView moPubView = new MoPubView(getContext3());
            // With auto-refresh off, the view keeps the single ad loaded here.
            moPubView.setAutorefreshEnabled(false);
            moPubView.setAdUnitId(getResponseKey());
            moPubView.setBannerAdListener(this);
            moPubView.loadAd();
        }

        @Override
        public void onBannerLoaded(MoPubView banner) {
            load(banner);
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            finishAndReport(toAdError(errorCode));
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            // Clicks that arrive before createAd has built the wrapper are dropped.
            if (bannerAd != null) {
                bannerAd.notifyClicked();
            }
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
        }

        @Override
        public AbstractAdController<MoPubView> createAd(MoPubView banner) {
            bannerAd = new BannerAd(getContext3(), this, banner);
            return bannerAd;
        }

        @Override
        public void onPrepared() {
        }

        /**
         * Returning false means no failure is handled here.
         */
        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }

    static class BannerAd extends AbstractAdController<MoPubView> {
        private final MoPubView banner;

        BannerAd(Context context, BaseLoader<MoPubView> loader, MoPubView banner) {
            super(context, loader, banner);
            this.banner = banner;
        }

        @Override
        protected void renderView(AdViewHolder2 holder, List<? extends View> clickableViews) {
            ViewGroup container = holder.getMediaContainer();
            // Without a media container nothing is added and notifyShown is not called.
            if (container != null) {
                // An Android view can have only one parent, so earlier content is cleared and the
                // banner is detached from any earlier container; otherwise addView would throw.
                container.removeAllViews();
                if (banner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                container.addView(banner);
                notifyShown();
            }
        }

        @Override
        protected void loadAd2() {
            // Destroys the MoPub view, so this banner cannot be shown again afterwards.
            banner.destroy();
        }

        @Override
        public void onDataReady(MoPubView banner) {
            // Requests playback with autoplay on and sound not muted.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }
    }
}
