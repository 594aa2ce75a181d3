/*
 * Places an ad icon into the AdChoices container of an AdViewHolder2. bindAdIconWithView clears
 * that container, then either inserts the caller's view or builds its own ImageView stretched to
 * fill the container and loads adIconUrl into it through ImageLoader2. bindAdIcon is the shortcut
 * for the second case. The built ImageView is kept in a field so getAdIconImageView can return it
 * later.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import quanodor.StringDecryptor;
import quanodor.AdViewHolder2;

public class AdIconImageView extends FrameLayout {
    static final String lookupKey = StringDecryptor.decrypt("");
    ImageView adIconImageView;

    public AdIconImageView(Context context) {
        this(context, null);
    }

    public AdIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when the holder or its AdChoices container is null. removeAllViews runs first
     * in both branches, so repeated binds replace the icon instead of stacking views. With an
     * empty or null URL the ImageView is still added but stays blank.
     */
    public void bindAdIconWithView(View iconView, AdViewHolder2 adView, String adIconUrl) {
        if (adView == null) {
            return;
        }
        if (adView.getAdChoicesView() != null) {
            if (iconView == null) {
                adView.getAdChoicesView().removeAllViews();
                adIconImageView = new ImageView(adView.getAdChoicesView().getContext());
                adIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adIconImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView.getAdChoicesView().addView(adIconImageView);
                if (!TextUtils.isEmpty(adIconUrl)) {
                    ImageLoader2.loadImage(adIconImageView, adIconUrl);
                }
            } else {
                adView.getAdChoicesView().removeAllViews();
                iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView.getAdChoicesView().addView(iconView);
            }
        }
    }

    public void bindAdIcon(AdViewHolder2 adView, String adIconUrl) {
        bindAdIconWithView(null, adView, adIconUrl);
    }

    /**
     * Null until a bind builds its own ImageView. A later bind that passes a caller view leaves
     * the previously built ImageView here.
     */
    public ImageView getAdIconImageView() {
        return adIconImageView;
    }
}
