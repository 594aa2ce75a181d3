/*
 * Places a main image into the media container of an AdViewHolder2, working like the icon binder
 * but on the media view. bindImageWithView clears the container, then inserts either the caller's
 * view or its own ImageView, scaled with FIT_CENTER and filled from adIconUrl through
 * ImageLoader2. bindImage is the shortcut for the second case. The created ImageView is kept in a
 * field for getMainImageView.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import quanodor.AdViewHolder2;

public class MainImageAdView extends FrameLayout {
    ImageView mainImageView;

    public MainImageAdView(Context context) {
        this(context, null);
    }

    public MainImageAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns early when the holder or its media container is null. Clearing the container first
     * keeps a single child after repeated binds. An empty URL still adds an ImageView, which stays
     * blank.
     */
    public void bindImageWithView(View imageView, AdViewHolder2 adView, String adIconUrl) {
        if (adView == null || adView.getMediaView() == null) {
            return;
        }
        if (imageView == null) {
            adView.getMediaView().removeAllViews();
            mainImageView = new ImageView(adView.getMediaView().getContext());
            mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mainImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.getMediaView().addView(mainImageView);
            if (!TextUtils.isEmpty(adIconUrl)) {
                ImageLoader2.loadImage(mainImageView, adIconUrl);
            }
        } else {
            adView.getMediaView().removeAllViews();
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.getMediaView().addView(imageView);
        }
    }

    public void bindImage(AdViewHolder2 adView, String adIconUrl) {
        bindImageWithView(null, adView, adIconUrl);
    }

    /**
     * Null until a bind creates its own ImageView. Binding a caller view later does not replace
     * it.
     */
    public ImageView getMainImageView() {
        return mainImageView;
    }
}
