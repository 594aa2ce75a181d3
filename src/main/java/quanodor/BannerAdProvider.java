/*
 * Adapts AppLovin banner ads to the app's ad loader framework. The provider initializes the SDK
 * when a context is attached and starts a new BannerAdLoader for each load request. The loader
 * applies the consent flag, creates an AppLovinAdView and requests an ad; on success it wraps that
 * view in a BannerAdView controller. BannerAdView places the banner in the holder's media
 * container, registers viewability tracking, and passes impressions and clicks to the shared
 * controller logic. The loader maps AppLovin error codes to AdError4 values.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

import org.json.JSONException;

/**
 * Banner广告工厂类
 */

public class BannerAdProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    private static final String adapterTag = StringDecryptor.decrypt("");

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // The SDK is initialized on every context attach, before any load through this provider.
        AppLovinSdk.initializeSdk(context);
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
            // Returns true only when the named class can be loaded; any failure to find or
            // initialize it is caught as Throwable and yields false.
            if (Class.forName(StringDecryptor.decrypt("")) != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void load(Context context, AdConfig7 unitConfig, AdLoaderListener listener) throws JSONException {
        // The context argument is not used; the loader gets the context from AppContext2.get()
        // instead.
        new BannerAdLoader(AppContext2.get(), unitConfig, listener).start();
    }


    /**
     * AppLovin Banner广告视图，所有公共的事件处理全部交给 AbstractAdController
     */
    static class BannerAdView extends AbstractAdController<AppLovinAdView> implements ImpressionTarget {

        private AppLovinAdView adView;
        /**
         * Created on the first bind that has a root view, then reused for later binds.
         */
        private ViewabilityTracker4 viewBinder;
        /**
         * Remembered so that detachView can empty it when it is not given a ViewGroup.
         */
        private ViewGroup container;

        public BannerAdView(Context context, BaseLoader<AppLovinAdView> loader, AppLovinAdView bannerAd) {
            super(context, loader, bannerAd);
            this.adView = bannerAd;
        }

        /**
         * 渲染广告视图，把 banner 放进媒体容器
         */
        @Override
        protected void renderView(AdViewHolder2 view, List<? extends View> clickableViews) {
            try {
                // Only a FrameLayout media container receives the banner; any other container
                // leaves the view unrendered.
                if (view.getMediaContainer() != null && view.getMediaContainer() instanceof FrameLayout) {
                    container = view.getMediaContainer();

                    //先移除掉所有的view，做回收处理
                    container.removeAllViews();

                    // Proceeds only when the container is empty and a banner view exists.
                    if (container.getChildCount() == 0 && adView != null) {
                        // A View can have only one parent, so the banner is first freed by
                        // clearing whatever parent it still has. Without this, addView would throw
                        // IllegalStateException.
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

        @Override
        public void onViewBound(AdViewHolder2 view, List<? extends View> clickableViews) {
            // Without a root view there is nothing to track, so binding stops here.
            if (view.getRootView() == null) {
                return;
            }

            if (viewBinder == null) {
                viewBinder = new ViewabilityTracker4(view.getRootView());
            }

            if (view.getMediaContainer() != null) {
                viewBinder.track(view.getMediaContainer(), this);
            }
        }

        @Override
        protected void loadAd2() {
        }

        @Override
        public void detachView(View view) {
            super.detachView(view);
            // A ViewGroup argument is cleared directly; otherwise the container saved by
            // renderView is cleared.
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            } else if (container != null) {
                container.removeAllViews();
            }
        }

        @Override
        public int getViewablePercent() {
            // This view reports zero for both viewable percentage and view duration to the
            // ImpressionTarget contract, and is never disabled.
            return 0;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        @Override
        public int getViewDurationMs() {
            return 0;
        }

        @Override
        public void onViewable() {

        }

        @Override
        public void onDataReady(AppLovinAdView data) {
            // Banners are requested with autoplay on and sound unmuted; no text or URL fields are
            // passed.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }

        @Override
        public void onImpression2(View view) {
            // Each impression callback records one impression through the base controller.
            recordImpression();
        }
    }

    /**
     * 加载AppLovin Banner广告
     */
    static class BannerAdLoader extends BaseLoader<AppLovinAdView> {

        private Context context6;
        private AppLovinAdView adView;

        /**
         * Set by createAd so the click listener can reach the controller.
         */
        private BannerAdView bannerAd;

        public BannerAdLoader(Context c, AdConfig7 unitConfig, AdLoaderListener loaderListener) {
            super(c, unitConfig, loaderListener);
            this.context6 = c;
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onLoadFinished() {
            // 隐私保护设置：是否对用户数据进行GDPR处理
            AppLovinPrivacySettings.setHasUserConsent(defPackage.PrivacyManager.isConsentGranted(), context6);

            // The key from getResponseKey identifies what this view requests.
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, getResponseKey(), context6);
            bindListeners(adView);
            // Results arrive asynchronously through the listeners bound just above, so the binding
            // has to come first.
            adView.loadNextAd();
        }

        @Override
        public AbstractAdController<AppLovinAdView> createAd(AppLovinAdView sdkAd) {
            // Like the loader, the controller uses AppContext2's context rather than context6.
            bannerAd = new BannerAdView(AppContext2.get(), this, sdkAd);
            return bannerAd;
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }

        void bindListeners(AppLovinAdView bannerView) {
            bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // The stored view, not the received AppLovinAd, is handed to the base loader.
                    load(adView);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // 把 AppLovin 的错误码转换成内部错误类型
                    AdError4 adError;
                    // Example: errorCode 204 becomes NO_FILL, and a code such as -7 falls through
                    // to UNSPECIFIED_ERROR.
                    switch (errorCode) {
                        case -500:
                            adError = AdError4.TIMEOUT;
                            break;
                        case -400:
                            adError = AdError4.SERVER_ERROR;
                            break;
                        case -103:
                            adError = AdError4.NETWORK_ERROR;
                            break;
                        case 204:
                            adError = AdError4.NO_FILL;
                            break;
                        default:
                            adError = AdError4.UNSPECIFIED_ERROR;
                            break;
                    }
                    finishAndReport(adError);
                }
            });
            bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                // Display events are ignored; impressions come through onImpression2 instead.
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {

                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {

                }
            });
            bannerView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    // bannerAd is null until createAd has run, and a click before then is not
                    // recorded.
                    if (bannerAd != null) {
                        bannerAd.recordClick();
                    }
                }
            });
        }
    }

}
