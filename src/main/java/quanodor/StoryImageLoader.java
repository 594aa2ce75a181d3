/*
 * Loads a story image into an ImageView through Glide, center-cropped, with one placeholder
 * drawable for both loading and failure; for URLs with either of two prefixes it first appends a
 * size request at 70% of the given width and height.
 */
package quanodor;

import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StoryImageLoader {
    private static final String TAG = StringDecryptor.decrypt("");

    public static final void loadStoryImage(ImageView iv, int w, int h, String imageUrl) {
        Intrinsics.checkParameterIsNotNull(iv, StringDecryptor.decrypt(""));
        // A null URL loads nothing and leaves the view untouched.
        if (imageUrl != null) {
            String image = imageUrl;
            if (StringsKt.contains((CharSequence) imageUrl, (CharSequence) StringDecryptor.decrypt(""), false)) {
                image = StringsKt.substringBefore(imageUrl, StringDecryptor.decrypt(""), imageUrl);
            }
            if (StringsKt.startsWith(imageUrl, StringDecryptor.decrypt(""), false) || StringsKt.startsWith(imageUrl, StringDecryptor.decrypt(""), false)) {
                // The prefix test reads the original URL, not the trimmed one; the casts truncate,
                // so w=400 and h=301 request 280 and 210.
                image = image + StringDecryptor.decrypt("") + ((int) (w * 0.7))
                        + StringDecryptor.decrypt("") + ((int) (h * 0.7))
                        + StringDecryptor.decrypt("");
            }

            Glide.with(iv.getContext())
                    .load(image)
                    .placeholder(R.drawable.default_story_place_holder)
                    .error(R.drawable.default_story_place_holder)
                    .centerCrop()
                    .into(iv);
        }
    }

}
