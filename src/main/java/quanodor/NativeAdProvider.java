/*
 * Adapts AppLovin native ads, fetched through AppLovinHelper, to the app's loader framework.
 * Attaching a context registers AppLovinAdDataParser in AdInfoExtractor's registry. Each load runs
 * a NativeAdLoader2, which requests an ad, maps failures to AdError4, and wraps a received ad in a
 * NativeAdView. NativeAdView copies the ad's text and image URLs into the shared request builder
 * and draws an image into the media view. It also tracks viewability for impressions and opens the
 * ad's click URL when clicked.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.api.AdError;
import com.applovin.api.AdEventHandler;
import com.applovin.api.AppLovinHelper;
import com.applovin.api.entity.AppLovinAd;

import java.util.List;

import org.json.JSONException;

/**
 * 原生类广告工厂类，实现基类要求的方法
 */
public class NativeAdProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    protected static final String adapterTag = StringDecryptor.decrypt("");

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // Maps the key to AppLovinAdDataParser in the shared registry; a repeated attach puts the
        // same key again.
        AdInfoExtractor.classRegistry.put(StringDecryptor.decrypt(""), AppLovinAdDataParser.class);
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
            if (Class.forName(StringDecryptor.decrypt("")) != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void load(Context context, AdConfig7 unitConfig, AdLoaderListener listener) throws JSONException {
        // Unlike the banner provider, this loader receives the caller's context.
        new NativeAdLoader2(context, unitConfig, listener).start();
    }

    /**
     * AppLovin 原生广告视图，所有公共的事件处理全部交给 AbstractAdController
     */
    static class NativeAdView extends AbstractAdController<AppLovinAd> implements ImpressionTarget {

        /**
         * Created on the first bind from that bind's root view, then reused for later binds even
         * if they pass a different root.
         */
        private ViewabilityTracker4 adViewBinder;
        private AppLovinAd nativeAd;

        public NativeAdView(Context context, BaseLoader<AppLovinAd> loader, AppLovinAd ad) {
            super(context, loader, ad);
            nativeAd = ad;
        }

        @Override
        public void onViewBound(AdViewHolder2 view, List<? extends View> clickViews) {
            if (adViewBinder == null) {
                adViewBinder = new ViewabilityTracker4(view.getRootView());
            }

            // With a media view the whole root is tracked; without one, only the title view is
            // tracked.
            if (view.getMediaView() != null) {
                adViewBinder.track(view.getRootView(), this);
            } else {
                adViewBinder.track(view.getTitleView(), this);
            }
        }

        @Override
        protected void renderView(AdViewHolder2 view, List<? extends View> clickViews) {
            // The click binder, when present, is given the root view and this controller.
            if (getClickBinder() != null) {
                getClickBinder().bindClickListener(view.getRootView(), this);
            }

            //更新media内容
            if (view.getMediaView() != null) {
                // Old children are removed first so that rendering the same holder again does not
                // stack images.
                view.getMediaView().removeAllViews();
                //创建ImageView，把图片加载进去
                ImageView iv = new ImageView(view.getMediaView().getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // -1 is MATCH_PARENT, so the image fills the media view in both directions.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                iv.setLayoutParams(params);

                view.getMediaView().addView(iv);

                // Without an image URL, the empty ImageView stays in place.
                if (getImageUrl() != null) {
                    defPackage.ImageLoader2.loadImage(iv, getImageUrl());
                }
            }

            if (view.getAdChoicesView() != null) {
                view.getAdChoicesView().bindAdIcon(view, getIconUrl());
            }
        }

        @Override
        public void onViewUnbound(View view) {
            // Both unbinding and loadAd2 clear the tracker so a detached view stops being tracked.
            if (adViewBinder != null) {
                adViewBinder.clear();
            }
        }

        @Override
        protected void loadAd2() {
            if (adViewBinder != null) {
                adViewBinder.clear();
            }
        }

        @Override
        public void onDataReady(AppLovinAd data) {
            // Field names do not line up with the builder's. The call to action goes to slot id,
            // the text to tag, the title to description, the icon URL to show URL and the banner
            // URL to load URL. Native ads start muted with autoplay off.
            String title = data.getCallToAction();
            String summary = data.getText();
            String cover = data.getTitle();
            String icon = data.getIconUrl();
            String contentUrl = data.getBannerUrl();

            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withDescription(cover)
                    .withSlotId(title)
                    .withTag(summary)
                    .withShowUrl(icon)
                    .withLoadUrl(contentUrl)
                    .withAutoPlay(false)
                    .withMuted(true)
                    .execute();
        }

        @Override
        public void onImpression2(View view) {
            recordImpression();
        }

        //native广告，处理点击事件
        @Override
        public void onViewClicked(View v) {
            super.onViewClicked(v);
            // Only an ad with a non-empty click URL opens it and counts a click;
            // super.onViewClicked runs in every case.
            if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getClickUrl())) {
                String clickUrl = nativeAd.getClickUrl();

                AdEventHandler.handleClick(getContext2(), clickUrl);

                recordClick();
            }
        }

        @Override
        public int getViewablePercent() {
            return 0;
        }

        @Override
        public int getViewDurationMs() {
            return 0;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        @Override
        public void onViewable() {

        }
    }

    static class NativeAdLoader2 extends BaseLoader<AppLovinAd> {

        /**
         * Set by createAd for the ad this loader produced.
         */
        private NativeAdView nativeAdView;
        private Context context8;
        private AppLovinHelper sdkHelper;

        public NativeAdLoader2(Context c, AdConfig7 unitConfig, AdLoaderListener loaderListener) {
            super(c, unitConfig, loaderListener);
            this.context8 = c;

            // Each loader gets its own helper instance.
            sdkHelper = new AppLovinHelper();
        }

        @Override
        public void onPrepared() {

        }


        @Override
        public void onLoadFinished() {
            AppLovinHelper.AdCallback callback = new AppLovinHelper.AdCallback() {
                @Override
                public void onAdLoaded(AppLovinAd nativeAd) {
                    // A null ad on the success path is reported as NO_FILL instead of being
                    // loaded.
                    if (nativeAd != null) {
                        load(nativeAd);
                    } else {
                        finishAndReport(AdError4.NO_FILL);
                    }
                }

                @Override
                public void onAdFailed(AdError error) {
                    // 把 SDK 的错误码转换成内部错误类型
                    AdError4 adError;
                    // These are the helper's own codes, not AppLovin's negative ones. For example,
                    // 14 maps to NO_FILL, and both 13 and 15 map to INVALID_CONFIG.
                    switch (error.getErrorCode()) {
                        case 10:
                            adError = AdError4.SERVER_ERROR;
                            break;
                        case 11:
                            adError = AdError4.UNSPECIFIED_ERROR;
                            break;
                        case 12:
                            adError = AdError4.INVALID_REQUEST;
                            break;
                        case 13:
                            adError = AdError4.INVALID_CONFIG;
                            break;
                        case 14:
                            adError = AdError4.NO_FILL;
                            break;
                        case 15:
                            adError = AdError4.INVALID_CONFIG;
                            break;
                        default:
                            adError = AdError4.UNSPECIFIED_ERROR;
                            break;
                    }
                    finishAndReport(adError);
                }
            };
            // The request uses the key from getResponseKey, and results arrive through the
            // callback above.
            sdkHelper.loadAd(context8, getResponseKey(), callback);
        }

        @Override
        public AbstractAdController<AppLovinAd> createAd(AppLovinAd sdkAd) {
            // 创建一个AppLovin广告处理类
            nativeAdView = new NativeAdView(context8, this, sdkAd);
            return nativeAdView;
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }

        @Override
        public String extractField(final String jsonKey) throws JSONException {
            // Delegates unchanged to the base implementation.
            return super.extractField(jsonKey);
        }
    }
}
