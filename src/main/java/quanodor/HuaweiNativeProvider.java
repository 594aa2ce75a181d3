/*
 * Loads Huawei HMS native ads and renders them into the host's own layout. load starts a
 * HuaweiNativeAdLoader, whose onLoadFinished requests an ad through NativeAdLoader with the
 * response key, and createAd wraps the loaded NativeAd in a HuaweiNativeAdHolder. onDataReady
 * passes the ad's texts and first image URL to the request builder. renderView later wraps the
 * host's first child view in an HMS NativeView and registers the title, call-to-action, ad-source
 * and media views with it. loadAd2 destroys the NativeAd.
 */
package quanodor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.List;

import org.json.JSONException;

public class HuaweiNativeProvider extends AdLoader5<AdConfig7, AdLoaderListener> {
    private static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    static class HuaweiNativeAdHolder extends AbstractAdController<NativeAd> {
        private NativeAd nativeAd;

        public HuaweiNativeAdHolder(Context context, BaseLoader<NativeAd> baseLoader, NativeAd mAd) {
            super(context, baseLoader, mAd);
            this.nativeAd = mAd;
        }

        @Override
        protected void renderView(AdViewHolder2 adViewHolder, List<? extends View> list) {
            try {
                View view = adViewHolder.getRootView();
                // The root must be a ViewGroup whose first child is the host's ad layout.
                if (view == null || !(view instanceof ViewGroup)) {
                    return;
                }

                ViewGroup viewGroup = (ViewGroup) view;
                // For an empty root this is null, and setTag below then throws; the catch at the
                // end swallows the exception, so nothing is rendered.
                View nativeAdView = viewGroup.getChildAt(0);
                NativeView nativeView = new NativeView(getAdContext());
                // The NativeView matches the root's width and wraps its content height.
                nativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView textView = adViewHolder.getTitleView();
                if (textView != null) {
                    nativeView.setTitleView(textView);
                }

                TextView callToActionTextView = adViewHolder.getActionView();
                if (callToActionTextView != null) {
                    nativeView.setCallToActionView(callToActionTextView);
                }

                ViewGroup nativeLayout = adViewHolder.getMediaContainer();
                if (nativeLayout != null) {
                    // A small right-aligned label with the ad-source text is added to the media
                    // container and registered as the ad-source view.
                    TextView adSourceView = new TextView(getAdContext());
                    adSourceView.setText(nativeAd.getAdSource());
                    adSourceView.setTextSize(9);
                    adSourceView.setGravity(Gravity.RIGHT);
                    nativeLayout.addView(adSourceView);
                    nativeView.setAdSourceView(adSourceView);
                }

                // The child must leave the root before nativeView can adopt it, because a View can
                // have only one parent; nativeView then takes the child's place in the root.
                viewGroup.removeView(nativeAdView);
                nativeAdView.setTag(StringDecryptor.decrypt(""));
                nativeView.setTag(StringDecryptor.decrypt(""));
                nativeView.addView(nativeAdView);
                viewGroup.addView(nativeView);
                if (adViewHolder.getMediaView() != null) {
                    // Empties the host media view, binds a new full-size HMS MediaView to it and
                    // loads the ad's media content into that view.
                    adViewHolder.getMediaView().removeAllViews();
                    MediaView mediaView = new MediaView(getAdContext());
                    mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adViewHolder.getMediaView().bindImageWithView(mediaView, adViewHolder, null);
                    nativeView.setMediaView(mediaView);
                    nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }

                if (adViewHolder.getAdChoicesView() != null) {
                    adViewHolder.getAdChoicesView().bindAdIcon(adViewHolder, getIconUrl());
                }

                // The ad is attached only after every component view is registered, and the shown
                // event is reported afterwards.
                nativeView.setNativeAd(nativeAd);
                notifyShown();
            } catch (Exception e) {}
        }

        @Override
        protected void loadAd2() {
            // Destroys the SDK ad, if one was set.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }

        @Override
        public void onDataReady(NativeAd data) {
            String actionTitle =  data.getCallToAction();
            String description =  data.getDescription();
            String tag =  data.getTitle();
            List<Image> list = data.getImages();
            // The first image's URI is used. A null list, an empty list, a null first image or a
            // null URI all give null; with three images, only the first URI is used.
            String url =  list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getUri() == null ? null : list.get(0).getUri().toString();

            // The call-to-action text goes to withSlotId and the title to withTag. The same URL
            // feeds both the show and load URLs, with autoplay off and audio muted.
            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withDescription(description)
                    .withSlotId(actionTitle)
                    .withTag(tag)
                    .withShowUrl(url)
                    .withLoadUrl(url)
                    .withAutoPlay(false)
                    .withMuted(true)
                    .execute();
        }
    }

    static class HuaweiNativeAdLoader  extends BaseLoader<NativeAd> {
        /**
         * Kept for NativeAdLoader.Builder and for the holders that createAd builds.
         */
        private Context context;

        public HuaweiNativeAdLoader(Context context, AdConfig7 config, AdLoaderListener loaderListener) {
            super(context, config, loaderListener);
            this.context = context;
        }

        @Override
        public void onLoadFinished() {
            NativeAdLoader.Builder loader = new NativeAdLoader.Builder(context, getResponseKey());
            loader.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            }).setAdListener(new AdListener() {

            });
            NativeAdLoader nativeAdLoader = loader.build();
            nativeAdLoader.loadAd(new AdParam.Builder().build());

        }

        /**
         * Nothing needs releasing before a load.
         */
        @Override
        public void onPrepared() {}

        @Override
        public AbstractAdController<NativeAd> createAd(final NativeAd data) {
            return new HuaweiNativeAdHolder(context, this, data);
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }


    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        HwAds.init(context);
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
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        }catch (Throwable e){}

        return false;
    }

    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener loaderListener) throws JSONException {
        // The loader is started without being stored in a field.
        new HuaweiNativeAdLoader(context, config, loaderListener).start();
    }
}
