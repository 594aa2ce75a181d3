/*
 * Loads StartApp 300x250 medium-rectangle ads and places them into a host container. Attaching a
 * context posts a main-thread message that initializes the StartApp SDK with an app id from
 * preferences, falling back to manifest metadata. loadAd builds a StartAppMrecLoader. Its
 * onLoadFinished requests an Mrec tagged with the response key and, on receipt, hands it to load.
 * createAd wraps it in a StartAppMrecView, which moves the ad view into the media container, sets
 * up visibility tracking and forwards impressions and clicks.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.model.AdPreferences;

import java.util.List;

import org.json.JSONException;

import defPackage.AdManager;

/**
 * 方块广告加载器
 */
public class StartAppMrecAdapter extends AdLoader5<AdConfig7, AdLoaderListener> {

    private Context context;
    private StartAppMrecLoader mrecAd;
    private static final String networkName = StringDecryptor.decrypt("");
    /**
     * Lookup key made of the AdManager key plus a decoded suffix, fixed at class load.
     */
    private static final String adUnitKey = AdManager.getKey() + StringDecryptor.decrypt("");

    private Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one acted on.
            if (msg.what == 1) {
                getStayDuration();
            }
        }
    };

    private void getStayDuration() {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            // The preference value overrides manifest metadata, which serves only as the fallback.
            String adUnitId = preferenceStore.getString15(adUnitKey, MetaDataReader.getMetaString(context, adUnitKey));
            StartAppSDK.init(context, adUnitId, false);
            // Any exception in this block is swallowed, so a failed SDK start is not reported.
            StartAppAd.disableSplash();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        this.context = context;
        // Posting to the main-looper handler defers initialization to the UI thread, after this
        // callback returns.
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
        // Returns true only if the decoded class name can be loaded; every Throwable leads to
        // false.
        try {
            // 确保本地是否存在相关类
            String mrecapiClassName = StringDecryptor.decrypt("");
            Class<?> startAppBannerClass = Class.forName(mrecapiClassName);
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
        // Each call replaces the held loader with a new one.
        mrecAd = new StartAppMrecLoader(context, adConfig, listener);
        mrecAd.start();
    }

    /**
     * 加载 Mrec 广告
     */
    static class StartAppMrecLoader extends BaseLoader<Mrec> {

        private Mrec mrec;
        private Context context;
        private StartAppMrecView view;

        public StartAppMrecLoader(Context context, AdConfig7 adConfig, AdLoaderListener listener) {
            super(context, adConfig, listener);
            this.context = context;
        }

        @Override
        public void onLoadFinished() {
            AdPreferences preference = new AdPreferences();
            // The same response key is applied to the preferences and again to the Mrec below.
            preference.setAdTag(getResponseKey());
            mrec = new Mrec(context, preference, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // mrec is assigned before loadAd starts the request, so the callback passes
                    // this same ad to load.
                    StartAppMrecLoader.this.load(mrec);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // All StartApp failures are reported as NO_FILL.
                    StartAppMrecLoader.this.finishAndReport(AdError4.NO_FILL);
                }

                @Override
                public void onImpression(View view) {
                    // Depends on createAd having set the view before an impression arrives.
                    StartAppMrecLoader.this.view.notifyShown();
                }

                @Override
                public void onClick(View view) {
                    StartAppMrecLoader.this.view.notifyClicked();
                }
            });
            mrec.setAdTag(getResponseKey());
            // Requests the fixed 300x250 size.
            mrec.loadAd(300, 250);
        }

        @Override
        public AbstractAdController<Mrec> createAd(Mrec ad) {
            // The view is stored so impression and click callbacks can reach it.
            view = new StartAppMrecView(context, this, ad);
            return view;
        }

        /**
         * 处理失败的错误信息
         */
        @Override
        public boolean handleFailure(AdError4 adError) {
            // Returning false means a failed Mrec load is not retried.
            return false;
        }

        @Override
        public void onPrepared() {

        }
    }

    /**
     * 将 Mrec 广告视图放入容器中展示
     */
    static class StartAppMrecView extends AbstractAdController<Mrec> implements ImpressionTarget {

        private ViewabilityTracker4 viewBinder;
        private Mrec mrecView;
        private ViewGroup container;

        public StartAppMrecView(Context context, BaseLoader<Mrec> adSource, Mrec advertising) {
            super(context, adSource, advertising);
            this.mrecView = advertising;
        }

        @Override
        protected void renderView(AdViewHolder2 viewHolder, List<? extends View> clickableViews) {
            try {
                // Only a FrameLayout media container is accepted. Otherwise the method returns
                // without showing the ad.
                if (viewHolder.getMediaContainer() == null || !(viewHolder.getMediaContainer() instanceof FrameLayout)) {
                    return;
                }
                container = viewHolder.getMediaContainer();
                // Emptying the container first makes the child-count check pass whenever an ad
                // view exists.
                container.removeAllViews();
                if (container.getChildCount() == 0 && mrecView != null) {
                    // A view can have only one parent on Android, so the ad is detached from any
                    // old parent first. This clears all of that parent's children.
                    ViewGroup viewGroup = (ViewGroup) mrecView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    container.addView(mrecView);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onViewBound(AdViewHolder2 viewBinder, List<? extends View> clickableViews) {
            // No root view means no visibility tracking.
            if (viewBinder.getRootView() == null) {
                return;
            }

            // The tracker is built once from the first root view and reused for later binds.
            if (this.viewBinder == null) {
                this.viewBinder = new ViewabilityTracker4(viewBinder.getRootView());
            }

            if (viewBinder.getMediaContainer() != null) {
                this.viewBinder.track(viewBinder.getMediaContainer(), this);
            }
        }

        @Override
        public void onDataReady(Mrec nativeAd) {
            // When the ad is ready, a request is built with autoplay enabled and audio not muted.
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
