/*
 * Loads StartApp 320x50 banners and places them into a host container. When a context is attached,
 * a main-thread message initializes the StartApp SDK with an app id read from preferences, falling
 * back to manifest metadata. loadAd builds a StartAppBannerLoader. Its onLoadFinished requests a
 * Banner tagged with the response key and, on receipt, passes the banner to load. createAd then
 * wraps it in a StartAppBannerView, which moves the banner into the media container, sets up
 * visibility tracking and forwards impressions and clicks as notifyShown and notifyClicked.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.model.AdPreferences;

import java.util.List;

import org.json.JSONException;

import defPackage.AdManager;

/**
 * Start应用程序横幅广告加载器
 */
public class StartAppBannerAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {
    private Context context;
    private StartAppBannerLoader bannerAd;
    private static final String networkName = StringDecryptor.decrypt("");
    /**
     * The lookup key is the AdManager key plus a decoded suffix, computed once when the class
     * loads.
     */
    private static final String adUnitKey = AdManager.getKey() + StringDecryptor.decrypt("");

    private Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; any other what value is ignored.
            if (msg.what == 1) {
                getStayDuration();
            }
        }
    };

    /**
     * A stored preference value takes priority, and manifest metadata is only the default. Any
     * failure is swallowed, so the SDK can stay uninitialized without any error reaching the
     * caller.
     */
    private void getStayDuration() {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            String adUnitId = preferenceStore.getString15(adUnitKey, MetaDataReader.getMetaString(context, adUnitKey));
            StartAppSDK.init(context, adUnitId, false);
            StartAppAd.disableSplash();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);

        this.context = context;
        // Initialization goes through the handler, so it runs on the main thread after this
        // callback returns, even when attached from another thread.
        handler.sendEmptyMessage(1);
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
        // True only when the decoded class name resolves. A missing class or any other Throwable
        // gives false.
        try {
            String bannerapiClassName = StringDecryptor.decrypt("");
            Class<?> startAppBannerClass = Class.forName(bannerapiClassName);
            if (startAppBannerClass != null) {
                return true;
            }
        } catch (Throwable e) {
            // 类不存在
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdConfig7 adConfig, AdLoaderListener listener) throws JSONException {
        bannerAd = new StartAppBannerLoader(context, adConfig, listener);
        bannerAd.start();
    }

    /**
     * Start应用程序当前对象的横幅广告
     */
    static class StartAppBannerLoader extends BaseLoader<Banner> {
        private Context context;
        private StartAppBannerView view;
        private Banner banner;

        public StartAppBannerLoader(Context context, AdConfig7 adConfig, AdLoaderListener listener) {
            super(context, adConfig, listener);
            this.context = context;
        }

        @Override
        public void onLoadFinished() {
            AdPreferences preference = new AdPreferences();
            // The response key is set both on the preferences and on the banner itself below.
            preference.setAdTag(getResponseKey());
            banner = new Banner(context, preference, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // The banner field is assigned before loadAd starts the request, so it refers
                    // to this banner when the callback fires.
                    StartAppBannerLoader.this.load(banner);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // Every StartApp failure is reported as NO_FILL, whatever the cause.
                    StartAppBannerLoader.this.finishAndReport(AdError4.NO_FILL);
                }

                @Override
                public void onImpression(View view) {
                    // Relies on createAd having built the view before StartApp reports an
                    // impression.
                    StartAppBannerLoader.this.view.notifyShown();
                }

                @Override
                public void onClick(View view) {
                    StartAppBannerLoader.this.view.notifyClicked();
                }
            });
            banner.setAdTag(getResponseKey());
            // Requests the fixed 320x50 size.
            banner.loadAd(320, 50);
        }

        @Override
        public AbstractAdController<Banner> createAd(Banner advertising) {
            // The view is kept so the banner listener can forward impression and click events to
            // it.
            view = new StartAppBannerView(context, this, advertising);
            return view;
        }

/**
 * 广告加载失败时执行
 */

        @Override
        public boolean handleFailure(AdError4 errorCode) {
            // Returning false means a failed banner load is not retried.
            return false;
        }

        @Override
        public void onPrepared() {
        }
    }

    /**
     * 将横幅广告视图放入容器中展示
     */
    static class StartAppBannerView extends AbstractAdController<Banner> implements ImpressionTarget {

        private ViewabilityTracker4 viewBinder;
        private Banner bannerView;
        private ViewGroup container;

/**
 * 构造函数
 */

        public StartAppBannerView(Context context, BaseLoader<Banner> adSource, Banner advertising) {
            super(context, adSource, advertising);
            this.bannerView = advertising;
        }

        @Override
        protected void renderView(AdViewHolder2 viewHolder, List<? extends View> clickableViews) {
            try {
                // Only FrameLayout media containers are used. Anything else silently leaves the
                // banner unshown.
                if (viewHolder.getMediaContainer() == null || !(viewHolder.getMediaContainer() instanceof FrameLayout)) {
                    return;
                }
                container = viewHolder.getMediaContainer();
                // Clearing first makes the child-count check pass whenever a banner exists.
                container.removeAllViews();
                if (container.getChildCount() == 0 && bannerView != null) {
                    // Android refuses to add a view that already has a parent, so the banner is
                    // detached first. Note this removes every child of the old parent, not only
                    // the banner.
                    ViewGroup viewGroup = (ViewGroup) bannerView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    container.addView(bannerView);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onViewBound(AdViewHolder2 viewBinder, List<? extends View> clickableViews) {
            // Without a root view no visibility tracking is set up.
            if (viewBinder.getRootView() == null) {
                return;
            }

            // The tracker is created once, with the first root view seen, and reused on later
            // binds.
            if (this.viewBinder == null) {
                this.viewBinder = new ViewabilityTracker4(viewBinder.getRootView());
            }

            if (viewBinder.getMediaContainer() != null) {
                this.viewBinder.track(viewBinder.getMediaContainer(), this);
            }

        }

        @Override
        public void onDataReady(Banner nativeAd) {
            // Once data is ready, a request is built with autoplay on and sound unmuted.
            AbstractAdController.AdRequestBuilder.Companion
                    .createBuilder(this)
                    .withAutoPlay(true)
                    .withMuted(false)
                    .execute();
        }

        @Override
        protected void loadAd2() {
        }

        @Override
        public void onImpression2(View view) {
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        @Override
        public void onViewable() {

        }

        @Override
        public int getViewablePercent() {
            return 0;
        }

        @Override
        public int getViewDurationMs() {
            return 0;
        }
    }
}
