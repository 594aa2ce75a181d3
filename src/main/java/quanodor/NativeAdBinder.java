/*
 * Attaches a loaded native ad to the views held by an AdViewHolder2, with entry points per
 * network. bindAdContent and notifyBound serve the generic case, bindFacebookAd builds Facebook
 * views, and bindGoogleAd wraps the holder's content for a Google unified ad. For Google,
 * collectAssets first works out which asset types the clickable views stand for, and bindViews
 * then registers only those views, or all of them when none could be determined. addAdView places
 * a single overlay view into the media container, replacing whatever it held.
 */
package quanodor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.FacebookNative;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.mopub.nativeads.NativeAd;

import defPackage.MainImageAdView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class NativeAdBinder {

    /**
     * Set when bindGoogleAd gets no clickable views; every asset view is then registered with the
     * Google view.
     */
    private boolean assetsMissing = false;
    private Context context;
    /**
     * Stays null until collectAssets runs with a non-empty tracker map; null or empty is treated
     * like "register everything".
     */
    private HashSet<AssetType> requiredAssets;
    private NativeAd nativeAd;
    private AdViewHolder2 viewHolder;

    NativeAdBinder(Context context, AdViewHolder2 viewHolder, NativeAd nativeAd) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.nativeAd = nativeAd;
    }

    void bindAdContent(String assetTrackerId, String iconUrl) {
        if (viewHolder.getMediaContainer() != null && viewHolder.getMediaContainer() instanceof FrameLayout) {
            View view = new ImageView(viewHolder.getMediaContainer().getContext());
            // FrameLayout params in pixels, giving a 35x35 icon 10 px from the top and right;
            // addAdView then aligns it to the end. Only used when the container is a FrameLayout,
            // which these params require.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(35, 35);
            lp.rightMargin = 10;
            lp.topMargin = 10;
            ((ImageView) view).setImageDrawable(Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(context));
            addAdView(view, lp);
        }

        if (viewHolder.getMediaView() != null) {
            viewHolder.getMediaView().bindImage(viewHolder, assetTrackerId);
        }

        if (viewHolder.getAdChoicesView() != null) {
            viewHolder.getAdChoicesView().bindAdIcon(viewHolder, iconUrl);
        }
    }

    void bindFacebookAd(FacebookNative.FacebookStaticNativeAd facebookAd, String assetTrackerId, String iconUrl, String mediaViewId, String adChoicesId) {

        // The AdChoicesView is added without params, so the FrameLayout container generates
        // FrameLayout params, which addAdView's cast relies on.
        if (facebookAd.getNativeAd() != null && viewHolder.getMediaContainer() != null && viewHolder.getMediaContainer() instanceof FrameLayout) {
            View view = new AdChoicesView(viewHolder.getMediaContainer().getContext(), facebookAd.getNativeAd(), true);
            addAdView(view, null);
        }

        if (viewHolder.getMediaView() != null) {
            MediaView view = new MediaView(context);
            view.setTag(mediaViewId);
            viewHolder.getMediaView().bindImageWithView(view, viewHolder, assetTrackerId);
        }

        if (viewHolder.getAdChoicesView() != null) {
            AdIconView view = new AdIconView(context);
            view.setTag(adChoicesId);
            viewHolder.getAdChoicesView().bindAdIconWithView(view, viewHolder, iconUrl);
        }
    }

    void notifyBound(String assetTrackerId, String iconUrl) {
        if (viewHolder.getMediaView() != null) {
            // Passing a null view lets the media view bind its image without wrapping a
            // network-specific view.
            viewHolder.getMediaView().bindImageWithView(null, viewHolder, assetTrackerId);
        }

        if (viewHolder.getAdChoicesView() != null) {
            viewHolder.getAdChoicesView().bindAdIcon(viewHolder, iconUrl);
        }
    }

    void prepareAdChoices() {
        // Preparation happens only when the container is a FrameLayout, the same condition the
        // binding methods use.
        if (viewHolder.getMediaContainer() != null && viewHolder.getMediaContainer() instanceof FrameLayout) {
            nativeAd.prepare(viewHolder.getMediaContainer());
        }
    }

    void bindGoogleAd(GooglePlayServicesNative.GooglePlayServicesNativeAd admobAd, List<View> clickableViews, String googleNativeId, String adChoicesId) {

        // A null or empty list sets assetsMissing, and all asset views are registered below.
        if (clickableViews != null && !clickableViews.isEmpty()) {
            collectAssets(viewHolder.getTrackers(), clickableViews);
        } else {
            assetsMissing = true;
        }

        View view = viewHolder.getRootView();
        if (view != null && view instanceof ViewGroup) {
            ViewGroup parentLayout = (ViewGroup) view;
            // The first child is taken as the content to wrap. It must be removed from
            // parentLayout before googleView.addView, because a view that still has a parent can't
            // be added elsewhere; googleView then takes its place in the parent.
            View placeHolderLayout = parentLayout.getChildAt(0);
            UnifiedNativeAd nativeAd = admobAd.getUnifiedNativeAd();

            // Inflate google native ad into parent layout
            UnifiedNativeAdView googleView = new UnifiedNativeAdView(context);
            googleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parentLayout.removeView(placeHolderLayout);
            placeHolderLayout.setTag(StringDecryptor.decrypt(""));
            googleView.setTag(StringDecryptor.decrypt(""));
            googleView.addView(placeHolderLayout);
            parentLayout.addView(googleView);

            if (viewHolder.getMediaView() != null) {
                viewHolder.getMediaView().removeAllViews();
                com.google.android.gms.ads.formats.MediaView mediaView = new com.google.android.gms.ads.formats.MediaView(context);
                ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mediaView.setLayoutParams(imageParams);
                viewHolder.getMediaView().bindImageWithView(mediaView, viewHolder, null);
                // With known assets, the media view is registered only if MEDIA is among them or
                // the set is null or empty; with missing assets it is always registered.
                if (!assetsMissing) {
                    if (requiredAssets == null || requiredAssets.isEmpty() || requiredAssets.contains(AssetType.MEDIA)) {
                        googleView.setMediaView(mediaView);
                    }
                } else {
                    googleView.setMediaView(mediaView);
                }
            }

            if (viewHolder.getAdChoicesView() != null) {
                viewHolder.getAdChoicesView().bindAdIcon(viewHolder, adChoicesId);
            }

            bindViews(viewHolder, googleView);
            // Set last, after every asset view has been registered on the Google view.
            googleView.setNativeAd(nativeAd);
        }
    }

    private void bindViews(AdViewHolder2 viewHolder, UnifiedNativeAdView googleView) {
        // Example: clickable views mapping to TITLE and ICON register only the headline and icon
        // views, leaving body and call to action unregistered. An empty set or assetsMissing
        // registers all four.
        if (!assetsMissing && (requiredAssets != null && !requiredAssets.isEmpty())) {
            if (requiredAssets.contains(AssetType.TITLE)) {
                googleView.setHeadlineView(viewHolder.getTitleView());
            }
            if (requiredAssets.contains(AssetType.BODY)) {
                googleView.setBodyView(viewHolder.getBodyView());
            }
            if (requiredAssets.contains(AssetType.CALL_TO_ACTION)) {
                googleView.setCallToActionView(viewHolder.getActionView());
            }
            if (requiredAssets.contains(AssetType.ICON)) {
                // The holder's ad choices view serves as the icon view.
                googleView.setIconView(viewHolder.getAdChoicesView());
            }
        } else {
            googleView.setHeadlineView(viewHolder.getTitleView());
            googleView.setBodyView(viewHolder.getBodyView());
            googleView.setCallToActionView(viewHolder.getActionView());
            googleView.setIconView(viewHolder.getAdChoicesView());
        }
    }

    /**
     * Returns true when at least one asset type was found. An empty tracker map returns false and
     * leaves requiredAssets as it was.
     */
    private boolean collectAssets(HashMap<Integer, AdViewHolder2.Companion.AssetBinding> viewTrackers, List<View> clickableViews) {
        if (viewTrackers.isEmpty()) {
            return false;
        }

        requiredAssets = new HashSet<>();

        for (View view : clickableViews) {
            // Tested before the ViewGroup branch, so a MainImageAdView is looked up by id even if
            // it is also a ViewGroup. Repeated types collapse in the set.
            if (view instanceof MainImageAdView) {
                AdViewHolder2.Companion.AssetBinding binding = viewTrackers.get(view.getId());
                if (binding != null) {
                    requiredAssets.add(binding.getAssetType());
                }
            } else if (view instanceof ViewGroup) {
                // other containers contribute no asset of their own
            } else {
                AdViewHolder2.Companion.AssetBinding binding = viewTrackers.get(view.getId());
                if (binding != null) {
                    requiredAssets.add(binding.getAssetType());
                }
            }
        }

        return !requiredAssets.isEmpty();
    }

    // Replaces the media container's content with the given view, aligned to the end.
    private void addAdView(View adView, FrameLayout.LayoutParams params) {
        // Does nothing when either the view or the container is missing.
        if (adView == null || viewHolder.getMediaContainer() == null) {
            return;
        }

        ViewGroup parent = viewHolder.getMediaContainer();
        parent.removeAllViews();

        if (params != null) {
            parent.addView(adView, params);
        } else {
            parent.addView(adView);
        }

        // The cast holds because every caller first checks that the container is a FrameLayout,
        // whose addView attaches FrameLayout params.
        FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        videoLp.gravity = Gravity.END;

        viewHolder.getMediaContainer().requestLayout();
    }
}
