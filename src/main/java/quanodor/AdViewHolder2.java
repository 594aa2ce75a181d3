/*
 * Holds the views of one inflated native ad layout. Companion.create looks each asset up by id
 * from a NativeViewBinder and keeps only views of the expected widget type. For each asset it
 * finds, it records an AssetBinding in trackers, keyed by view id. getClickableViews returns the
 * bound asset views in a fixed order. The private constructor, reached through the marker
 * constructor, leaves every view null until create fills them.
 */
package quanodor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import defPackage.AdIconImageView;
import defPackage.MainImageAdView;
import defPackage.NativeViewBinder;
import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder2 {

    private static String tag;
    /**
     * Static holder whose create method is the factory for holders.
     */
    public static final Companion Companion;

    private View rootView;
    private TextView titleView;
    private TextView bodyView;
    private TextView actionView;
    private ImageView iconView;
    private ViewGroup mediaContainer;
    private MainImageAdView mediaView;
    private AdIconImageView adChoicesView;
    private String label;
    /**
     * Keyed by layout view id. If two assets share an id, the later put wins. For example, a title
     * and a body with the same id leave only the BODY binding, because bindings are added in the
     * order title, body, action, icon, ad choices, media.
     */
    private HashMap<Integer, Companion.AssetBinding> trackers = new HashMap<>();

    static {
        tag = StringDecryptor.decrypt("");
        Companion = new Companion(null);
        tag = StringDecryptor.decrypt("");
    }

    private AdViewHolder2() {
    }

    /**
     * The argument is ignored; this only delegates to the private constructor.
     */
    public AdViewHolder2(Object marker) {
        this();
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBodyView(TextView bodyView) {
        this.bodyView = bodyView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public void setActionView(TextView actionView) {
        this.actionView = actionView;
    }

    public TextView getActionView() {
        return actionView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setMediaContainer(ViewGroup mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }

    public void setLabel(String label1) {
        label = label1;
    }

    public void setMediaView(MainImageAdView mediaView) {
        this.mediaView = mediaView;
    }

    public MainImageAdView getMediaView() {
        return mediaView;
    }

    public void setAdChoicesView(AdIconImageView smallImageView) {
        adChoicesView = smallImageView;
    }

    public AdIconImageView getAdChoicesView() {
        return adChoicesView;
    }

    /**
     * Returns the holder's own map, so changes made by callers change the holder's bindings.
     */
    public HashMap<Integer, Companion.AssetBinding> getTrackers() {
        return trackers;
    }

    /**
     * Builds a new list on each call in the order title, body, action, icon, ad choices, media
     * container, media view, skipping nulls; it is empty when nothing was bound.
     */
    public List<View> getClickableViews() {
        List<View> clickableViews = new ArrayList<>();
        if (titleView != null) {
            clickableViews.add(titleView);
        }
        if (bodyView != null) {
            clickableViews.add(bodyView);
        }
        if (actionView != null) {
            clickableViews.add(actionView);
        }
        if (iconView != null) {
            clickableViews.add(iconView);
        }
        if (adChoicesView != null) {
            clickableViews.add(adChoicesView);
        }
        if (mediaContainer != null) {
            clickableViews.add(mediaContainer);
        }
        if (mediaView != null) {
            clickableViews.add(mediaView);
        }
        return clickableViews;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        /**
         * Null view or binder arguments fail immediately with an exception, before any lookup.
         */
        public final AdViewHolder2 create(View view, NativeViewBinder nativeViewBinder) {
            Intrinsics.checkNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNull(nativeViewBinder, StringDecryptor.decrypt(""));
            AdViewHolder2 viewHolder = new AdViewHolder2(null);
            viewHolder.setRootView(view);
            try {
                // findViewById gives null for an absent id, and instanceof is false for null or
                // for a view of another type, so each setter receives either a correctly typed
                // view or null.
                View mediaView = view.findViewById(nativeViewBinder.titleViewId);
                viewHolder.setTitleView(mediaView instanceof TextView ? (TextView) mediaView : null);
                View contentView = view.findViewById(nativeViewBinder.textViewId);
                viewHolder.setBodyView(contentView instanceof TextView ? (TextView) contentView : null);
                // The binder fields are used as written: mediaViewId feeds the action view,
                // callToActionViewId the ad-choices view, adChoicesViewId the media container and
                // ratingViewId the media view. The tracker keys below use the same ids.
                View buttonView = view.findViewById(nativeViewBinder.mediaViewId);
                viewHolder.setActionView(buttonView instanceof TextView ? (TextView) buttonView : null);
                View iconView = view.findViewById(nativeViewBinder.iconViewId);
                viewHolder.setIconView(iconView instanceof ImageView ? (ImageView) iconView : null);
                View adIconView = view.findViewById(nativeViewBinder.callToActionViewId);
                viewHolder.setAdChoicesView(adIconView instanceof AdIconImageView ? (AdIconImageView) adIconView : null);
                View imgLayout = view.findViewById(nativeViewBinder.adChoicesViewId);
                viewHolder.setMediaContainer(imgLayout instanceof ViewGroup ? (ViewGroup) imgLayout : null);
                View mainImageView = view.findViewById(nativeViewBinder.ratingViewId);
                viewHolder.setMediaView(mainImageView instanceof MainImageAdView ? (MainImageAdView) mainImageView : null);
                viewHolder.setLabel(nativeViewBinder.sourceName);
                // Only non-null assets get a binding, and the media container never gets one.
                TextView title = viewHolder.getTitleView();
                if (title != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.titleViewId, new AssetBinding(AssetType.TITLE, title, nativeViewBinder.titleViewId));
                }
                TextView body = viewHolder.getBodyView();
                if (body != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.textViewId, new AssetBinding(AssetType.BODY, body, nativeViewBinder.textViewId));
                }
                TextView button = viewHolder.getActionView();
                if (button != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.mediaViewId, new AssetBinding(AssetType.ACTION, button, nativeViewBinder.mediaViewId));
                }
                ImageView icon = viewHolder.getIconView();
                if (icon != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.iconViewId, new AssetBinding(AssetType.ICON, icon, nativeViewBinder.iconViewId));
                }
                AdIconImageView adChoices = viewHolder.getAdChoicesView();
                if (adChoices != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.callToActionViewId, new AssetBinding(AssetType.AD_CHOICES, adChoices, nativeViewBinder.callToActionViewId));
                }
                MainImageAdView rating = viewHolder.getMediaView();
                if (rating != null) {
                    viewHolder.getTrackers().put(nativeViewBinder.ratingViewId, new AssetBinding(AssetType.MEDIA, rating, nativeViewBinder.ratingViewId));
                }
                return viewHolder;
            } catch (ClassCastException e) {
                return new AdViewHolder2(null);
            }
        }

        /**
         * Pairs an asset type with its view and layout id; only the type is exposed.
         */
        public static final class AssetBinding {
            private AssetType assetType;
            private int viewId;
            private View view;

            public AssetBinding(AssetType assetType, View view, int viewId) {
                // Both the asset type and the view must be non-null, or construction throws.
                Intrinsics.checkNotNull(assetType, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNull(view, StringDecryptor.decrypt(""));
                this.assetType = assetType;
                this.view = view;
                this.viewId = viewId;
            }


            public AssetType getAssetType() {
                return assetType;
            }
        }
    }
}
