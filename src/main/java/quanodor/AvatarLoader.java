/*
 * Shows a user avatar. A null or blank URL sets the placeholder directly and skips Glide. Any
 * other URL is resolved and loaded by Glide without animation, using the same placeholder while
 * loading and on error.
 */
package quanodor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;

public final class AvatarLoader {
    public static final void loadAvatar(ImageView view, String url) {
        if (url == null || StringsKt.isBlank(url)) {
            view.setImageResource(R.drawable.profile_photo_place_holder);
        } else {
            Glide.with(view.getContext()).load(ImageLoader2.resolveUrl(url)).dontAnimate().placeholder(R.drawable.profile_photo_place_holder).error(R.drawable.profile_photo_place_holder).into(view);
        }
    }
}
