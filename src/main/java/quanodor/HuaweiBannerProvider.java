/*
 * Supplies Huawei HMS 300x250 banner ads through the AdLoader5 framework. load builds a
 * HuaweiBannerLoader and starts it. The loader's onLoadFinished creates a BannerView bound to the
 * response key and begins loading, and createAd wraps that view in a HuaweiBannerHolder. The
 * holder moves the banner into the FrameLayout media container of the host's AdViewHolder2 and
 * clears that container on detach. onContextAttached initializes HwAds, and getClickDelay reports
 * whether a named class can be loaded.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;

import java.util.List;

import org.json.JSONException;

public class HuaweiBannerProvider extends AdLoader5<AdConfig7, AdLoaderListener> {
    private HuaweiBannerLoader adInstance;
    private static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    static class HuaweiBannerLoader extends BaseLoader<BannerView> {
        private BannerView bannerView;
        private HuaweiBannerHolder bannerHolder;

        public HuaweiBannerLoader(Context context, AdConfig7 config, AdLoaderListener loaderListener) {
            super(context, config, loaderListener);
        }

        @Override
        public void onLoadFinished() {
            // The banner is built on the application context from AppContextHolder, and
            // getResponseKey supplies its ad id.
            bannerView = new BannerView(AppContextHolder.getContext());
            bannerView.setAdId(getResponseKey());
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_300_250);

            AdParam adParam = new AdParam.Builder().build();
            bannerView.setAdListener(new AdListener() {

            });
            bannerView.loadAd(adParam);
        }

        @Override
        public void onPrepared() {
            // Destroys the banner left from an earlier load, if there is one; the field is null
            // before the first onLoadFinished.
            if (bannerView != null) {
                bannerView.destroy();
            }
        }

        @Override
        public AbstractAdController<BannerView> createAd(final BannerView data) {
            // The holder wraps the loader's bannerView field and is also kept in bannerHolder.
            bannerHolder = new HuaweiBannerHolder(AppContextHolder.getContext(), this, bannerView);
            return bannerHolder;
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }

    static class HuaweiBannerHolder extends AbstractAdController<BannerView> implements ImpressionTarget {
        private ViewGroup container;
        private BannerView bannerView;

        public HuaweiBannerHolder(Context context, BaseLoader<BannerView> baseLoader, BannerView mAd) {
            super(context, baseLoader, mAd);
            this.bannerView = mAd;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> list) {
            try {
                // Only a FrameLayout media container is used; with any other container type the
                // view is left untouched.
                if (adViewHolder.getMediaContainer() != null && adViewHolder.getMediaContainer() instanceof FrameLayout) {
                    container = adViewHolder.getMediaContainer();
                    // The container is emptied first, so the child-count check below passes
                    // whenever the container is valid.
                    container.removeAllViews();
                    if (container.getChildCount() == 0 && bannerView != null) {
                        // A View can have only one parent, so the banner is detached before
                        // addView. Calling removeAllViews clears every child of the old parent,
                        // not only the banner.
                        ViewGroup parent = (ViewGroup) bannerView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        container.addView(bannerView);
                    }
                }
            } catch (Exception e) { }
        }

        @Override
        protected void loadAd2() {

        }

        @Override
        public void detachView(View adView) {
            super.detachView(adView);
            // With a ViewGroup argument, its children are cleared; otherwise the media container
            // remembered by renderView is cleared, if one was set.
            if (adView != null && adView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) adView;
                parent.removeAllViews();
            } else {
                if (container != null) {
                    container.removeAllViews();
                }
            }
        }

        @Override
        public void onDataReady(BannerView data) {
            // A banner has no text fields to pass, so the request only turns autoplay on and
            // muting off.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }

        /**
         * The ImpressionTarget methods report fixed values: 0 percent viewable, 0 ms view duration
         * and not disabled, and the viewable and impression callbacks do nothing.
         */
        @Override
        public int getViewablePercent() {
            return 0;
        }

        @Override
        public void onViewable() {

        }

        @Override
        public void onImpression2(View adView) {

        }

        @Override
        public int getViewDurationMs() {
            return 0;
        }

        @Override
        public boolean isDisabled() {
            return false;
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
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        HwAds.init(context);
    }

    @Override
    public boolean getClickDelay() {
        try {
            // Class.forName throws when the class is absent, so reaching the return means it was
            // found.
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        }catch (Throwable e){}

        return false;
    }

    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener loaderListener) throws JSONException {
        // Each call replaces adInstance with a new loader, which start then runs.
        adInstance = new HuaweiBannerLoader(context, config, loaderListener);
        adInstance.start();
    }
}
