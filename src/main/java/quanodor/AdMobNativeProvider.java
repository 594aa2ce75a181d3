/*
 * Connects Google's unified native ads to the library's loader framework. Attaching a context
 * registers AdFieldExtractor in AdInfoExtractor.classRegistry, and each load starts a new
 * AdMobNativeLoader. The loader's onLoadFinished builds and sends the AdLoader request, and
 * createAd wraps a loaded ad in an AdMobNativeAd kept as adView. AdMobNativeAd later moves the
 * app's ad layout inside a UnifiedNativeAdView and registers its asset views. SDK events flow back
 * to the loader, which times impressions and clicks, notifies adView, and reports through
 * EventDispatcher3 and PageEventMonitor.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import defPackage.AdParams;
import defPackage.MainImageAdView;
import defPackage.PageEventMonitor;
import defPackage.PrivacyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;

public class AdMobNativeProvider extends AdLoader5<AdConfig7, AdLoaderListener> {

    private static final String adTypeKey = StringDecryptor.decrypt("");

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        AdInfoExtractor.classRegistry.put(StringDecryptor.decrypt(""), AdFieldExtractor.class);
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
        } catch (Throwable e) {
        }
        return false;
    }


    @Override
    public void load(Context context, AdConfig7 config, AdLoaderListener listener) throws JSONException {
        // A new loader per call means click counts and timestamps belong to a single request.
        new AdMobNativeLoader(context, config, listener).start();
    }

    static class AdMobNativeLoader extends BaseLoader<UnifiedNativeAd> {

        private RequestType requestType = RequestType.DEFAULT;
        private Context context4;
        private AdMobNativeAd adView;
        /**
         * Set on each impression and used as the start of the click delay; it stays 0 until the
         * first impression.
         */
        private long impressionTime;
        private long clickTime;
        private AdConfig7 config;
        /**
         * Set when the ad opens under the EXTERNAL or MIXED strategy. It decides whether leaving
         * the app counts as a click or as leaving the application.
         */
        private boolean openedExternally;
        /**
         * Pre-incremented before each report, so the first click reports 1.
         */
        private int clickCount;

        public AdMobNativeLoader(Context context, AdConfig7 config, AdLoaderListener listener) {
            super(context, config, listener);
            this.config = config;
            this.context4 = context;
        }

        @Override
        public void onLoadFinished() {
            // getResponseKey() supplies the ad unit id for the request.
            AdLoader.Builder builder = new AdLoader.Builder(context4, getResponseKey());

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // A null ad is reported as no fill instead of being passed to load.
                    if (ad != null) {
                        load(ad);
                    } else {
                        finishAndReport(AdError4.NO_FILL);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errCode) {
                    AdError4 error;
                    // Maps the SDK's four request error codes to AdError4; any other code becomes
                    // OTHER_ERROR.
                    switch (errCode) {
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            error = AdError4.NETWORK_ERROR;
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            error = AdError4.NO_FILL;
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            error = AdError4.INVALID_REQUEST;
                            break;
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            error = AdError4.INTERNAL_ERROR;
                            break;
                        default:
                            error = AdError4.OTHER_ERROR;
                    }
                    finishAndReport(error);
                }

                @Override
                public void onAdOpened() {
                    // Opens are tracked only when a layout strategy is set and adView exists;
                    // otherwise openedExternally stays false.
                    if (config.layoutType == null) {
                        return;
                    }
                    if ((config.layoutType == AdParams.AdStrategy.EXTERNAL ||
                            config.layoutType == AdParams.AdStrategy.MIXED) && adView != null) {
                        openedExternally = true;
                        adView.notifyOpened();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    clickTime = System.currentTimeMillis();
                    // The delay is measured from the last impression: an impression at 10,000 ms
                    // and a click at 12,500 ms give 2,500 ms. clickTime is set first because
                    // pushClickEvent reads it.
                    long clickDelay = clickTime - impressionTime;
                    if (adView != null) {
                        adView.notifyClick();
                    }
                    reportClickTime(clickDelay);
                    pushClickEvent();
                    reportClickCount(++clickCount);
                }

                // Sends a named event whose bundle carries decoded keys with the user id, the
                // click count, the ad unit id and the config's cached JSON value.
                private void reportClickCount(int clickCount) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), config.userId);
                    bundle.putLong(StringDecryptor.decrypt(""), clickCount);
                    bundle.putString(StringDecryptor.decrypt(""), config.adUnitId);
                    bundle.putString(StringDecryptor.decrypt(""), config.getCachedJsonValue());
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
                }

                // Reuses NativeAdInfo's fields: the ad unit id goes in title, the cached JSON in
                // body and the user id in id, stamped with the click time.
                private void pushClickEvent() {
                    NativeAdInfo info = new NativeAdInfo();
                    info.title = config.adUnitId;
                    info.body = config.getCachedJsonValue();
                    info.id = config.userId;
                    info.timestamp = clickTime;
                    info.iconUrl = StringDecryptor.decrypt("");
                    PageEventMonitor.pushPage(info);
                }

                // Built like reportClickCount, but the long value is the click delay.
                private void reportClickTime(long clickDelay) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), config.userId);
                    bundle.putLong(StringDecryptor.decrypt(""), clickDelay);
                    bundle.putString(StringDecryptor.decrypt(""), config.adUnitId);
                    bundle.putString(StringDecryptor.decrypt(""), config.getCachedJsonValue());
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Must be set before loadInternal, which copies it into the pushed event.
                    impressionTime = System.currentTimeMillis();
                    if (adView != null) {
                        adView.notifyImpression();
                        // The overlay is shown over the bound view, using the timeout
                        // TimeoutConfig holds for this ad unit.
                        new OverlayHelper().show(adView.getBoundView(), TimeoutConfig.getInstance(context4).getLoadTimeout(config.adUnitId));
                    }

                    loadInternal();
                }

                @Override
                public void onAdLeftApplication() {
                    // Without an earlier external open, leaving the app is treated as a click on
                    // the view, and notifyLeftApplication is not called.
                    if (!openedExternally) {
                        if (adView != null) {
                            adView.notifyClick();
                        }
                        return;
                    }
                    if (adView != null) {
                        adView.notifyLeftApplication();
                    }
                }
            });

            // Video starts muted according to config.muted. With URL return disabled, the SDK
            // supplies loaded image assets rather than only their URLs.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(config.muted)
                    .build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setReturnUrlsForImageAssets(false)
                    .build();
            builder.withNativeAdOptions(nativeAdOptions);
            AdLoader loader = builder.build();

            PublisherAdRequest.Builder re = new PublisherAdRequest.Builder();
            // Without consent, an extras bundle for AdMobAdapter is added to the request, with key
            // and value from StringDecryptor.
            if (!PrivacyManager.isConsentGranted()) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                re.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            }
            loader.loadAd(re.build());
        }

        @Override
        public AbstractAdController<UnifiedNativeAd> createAd(UnifiedNativeAd ad) {
            // Stored in adView so the listener callbacks can forward events; callbacks that arrive
            // before this are skipped by their null checks.
            adView = new AdMobNativeAd(context4, this, ad);
            return adView;
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public String extractField(String response) throws JSONException {
            return super.extractField(response);
        }

        /**
         * Pushes an impression record to PageEventMonitor, using the impressionTime that
         * onAdImpression has just set.
         */
        private void loadInternal() {
            AdInfo info = new AdInfo();
            info.name = config.adUnitId;
            info.url = config.getCachedJsonValue();
            info.id = config.userId;
            info.timestamp = impressionTime;
            info.type = StringDecryptor.decrypt("");
            PageEventMonitor.pushEvent(info);
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }
    }


    static class AdMobNativeAd extends AbstractAdController<UnifiedNativeAd> {

        /**
         * The loaded ad, handed to the UnifiedNativeAdView in renderView and destroyed in loadAd2.
         */
        private UnifiedNativeAd nativeAd;
        /**
         * Asset types of the trigger views found in the holder's tracker map. It stays null until
         * renderView runs and decides which views are registered and whether a MediaView is used.
         */
        private HashSet<AssetType> assetTypes;

        public AdMobNativeAd(Context context, BaseLoader<UnifiedNativeAd> loader, UnifiedNativeAd ad) {
            super(context, loader, ad);
            nativeAd = ad;
        }

        @Override
        protected void renderView(AdViewHolder2 holder, List<? extends View> adTriggerViews) {
            try {
                List triggerViews = adTriggerViews;
                // When the caller gives no trigger views, OverlayHelper.collectViews gathers them
                // from the holder for this ad unit.
                if (triggerViews == null || triggerViews.isEmpty()) {
                    triggerViews = OverlayHelper.collectViews(getContext2(), holder, 1, ((AdConfig7) config).adUnitId);
                }
                collectAssetTypes(holder.getTrackers(), triggerViews);
                View parent = holder.getRootView();
                // Only a ViewGroup root is handled; with any other root nothing is bound and
                // setNativeAd is not called.
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) parent;

                    // For a root without children, real is null, so the setTag call below throws
                    // and the catch ends rendering.
                    View real = container.getChildAt(0);

                    // Wrap the first child of the root view in a UnifiedNativeAdView
                    UnifiedNativeAdView nativeAdView = new UnifiedNativeAdView(getContext2());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
                    // The child is detached first because a view can have only one parent. addView
                    // then appends the wrapper as container's last child.
                    container.removeView(real);
                    real.setTag(StringDecryptor.decrypt(""));
                    nativeAdView.setTag(StringDecryptor.decrypt(""));
                    nativeAdView.addView(real);
                    container.addView(nativeAdView);

                    if (holder.getMediaView() != null) {
                        holder.getMediaView().removeAllViews();
                        // When trigger views were mapped and none is the MEDIA asset, the main
                        // image is drawn from its URL. If no trigger view mapped to an asset, a
                        // MediaView is used instead.
                        if (assetTypes != null && !assetTypes.isEmpty() && !assetTypes.contains(AssetType.MEDIA)) {
                            final String mediaUrl = getMediaUrl();
                            if (!TextUtils.isEmpty(mediaUrl)) {
                                final MainImageAdView adView = new MainImageAdView(getContext2());
                                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                holder.getMediaView().bindImage(holder, mediaUrl);
                            }

                        } else {
                            // The MediaView must be registered through setMediaView so the SDK can
                            // render the ad's media into it.
                            MediaView internalView = new MediaView(getContext2());
                            internalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            holder.getMediaView().bindImageWithView(internalView, holder, null);
                            nativeAdView.setMediaView(internalView);
                        }
                    }

                    if (holder.getAdChoicesView() != null) {
                        holder.getAdChoicesView().bindAdIcon(holder, getIconUrl());
                    }

                    // Asset views are assigned before setNativeAd, because the SDK registers the
                    // views already set on nativeAdView when the ad is attached.
                    bindViews(holder, nativeAdView);

                    nativeAdView.setNativeAd(nativeAd);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void loadAd2() {
            if (nativeAd != null) {
                // Destruction is posted to the main looper with a 100 ms delay. The null check is
                // repeated because nativeAd is read again when the runnable runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                    }
                }, 100);
            }
        }

        @Override
        public void onDataReady(UnifiedNativeAd ad) {
            String callToAction = "";
            try {
                callToAction = String.valueOf(ad.getCallToAction());
            } catch (Exception e) {
            }
            String description = String.valueOf(ad.getBody());
            String title = ad.getHeadline().toString();
            List<NativeAd.Image> imageList = ad.getImages();
            NativeAd.Image iconImage = ad.getIcon();

            String loadUrl = null;
            String showUrl = null;

            if (imageList != null && imageList.size() > 0 && imageList.get(0) != null && imageList.get(0).getUri() != null) {
                loadUrl = imageList.get(0).getUri().toString();
            }

            if (iconImage != null && iconImage.getUri() != null) {
                showUrl = iconImage.getUri().toString();
            }

            AbstractAdController.AdRequestBuilder.Companion.createBuilder(this)
                    .withDescription(description)
                    .withSlotId(callToAction)
                    .withTag(title)
                    .withShowUrl(showUrl)
                    .withLoadUrl(loadUrl)
                    .withAutoPlay(false)
                    .withMuted(true)
                    .execute();
        }


        /**
         * Rebuilds assetTypes from the views whose ids appear in the tracker map and ignores the
         * others. With an empty map it returns false and leaves assetTypes unchanged; otherwise it
         * returns true when at least one type was found.
         */
        private boolean collectAssetTypes(HashMap<Integer, AdViewHolder2.Companion.AssetBinding> map, List<View> adViews) {
            if (map.isEmpty()) {
                return false;
            }
            assetTypes = new HashSet<>();
            for (View view : adViews) {
                if (view instanceof MainImageAdView) {
                    AdViewHolder2.Companion.AssetBinding assetBinding = map.get(view.getId());
                    if (assetBinding != null) {
                        assetTypes.add(assetBinding.getAssetType());
                    }
                } else {
                    AdViewHolder2.Companion.AssetBinding assetBinding = map.get(view.getId());
                    if (assetBinding != null) {
                        assetTypes.add(assetBinding.getAssetType());
                    }
                }
            }
            return !assetTypes.isEmpty();
        }

        /**
         * With no known asset types all four views are registered; otherwise only those whose type
         * was found, so {TITLE, ACTION} registers just the headline and call-to-action views. In
         * both cases the icon slot gets the holder's AdChoices view.
         */
        private void bindViews(AdViewHolder2 holder, UnifiedNativeAdView nativeAdView) {
            if (assetTypes == null || assetTypes.isEmpty()) {
                nativeAdView.setHeadlineView(holder.getTitleView());
                nativeAdView.setBodyView(holder.getBodyView());
                nativeAdView.setCallToActionView(holder.getActionView());
                nativeAdView.setIconView(holder.getAdChoicesView());
            } else {
                if (assetTypes.contains(AssetType.TITLE)) {
                    nativeAdView.setHeadlineView(holder.getTitleView());
                }
                if (assetTypes.contains(AssetType.BODY)) {
                    nativeAdView.setBodyView(holder.getBodyView());
                }
                if (assetTypes.contains(AssetType.ACTION)) {
                    nativeAdView.setCallToActionView(holder.getActionView());
                }
                if (assetTypes.contains(AssetType.ICON)) {
                    nativeAdView.setIconView(holder.getAdChoicesView());
                }
            }


        }
    }


}
