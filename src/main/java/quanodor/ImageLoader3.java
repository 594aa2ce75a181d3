/*
 * Loads a remote image into an ImageView through Glide. It first trims the URL at a marker and,
 * for URLs with certain prefixes, appends a pixel size scaled from the requested width and height.
 */
package quanodor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageLoader3 {
    private static final String emptyText = StringDecryptor.decrypt("");

    /**
     * Fills in defaults for the bits set in mask: 8 sets scale to 1.5, and 16 and 32 set the
     * placeholder and error drawables; mask 56 sets all three, so a passed scale of 0 becomes 1.5.
     */
    public static /* synthetic */ void loadImage$default(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes, int mask, Object marker) {
        if ((mask & 8) != 0) {
            scale = 1.5f;
        }
        if ((mask & 16) != 0) {
            placeholderRes = R.drawable.si;
        }
        if ((mask & 32) != 0) {
            errorRes = R.drawable.si;
        }
        loadImage(imageView, width, height, url, scale, placeholderRes, errorRes);
    }

    public static void loadImage(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes, int mask, Object marker) {
        loadImage$default(imageView, width, height, url, scale, placeholderRes, errorRes, mask, marker);
    }

    public static final void loadImage(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes) {
        Intrinsics.checkParameterIsNotNull(imageView, StringDecryptor.decrypt(""));
        // A null URL returns without calling Glide, so the view keeps whatever it showed before.
        if (url != null) {
            String baseUrl;
            if (StringsKt.contains((CharSequence) url, (CharSequence) StringDecryptor.decrypt(""), false)) {
                // Drops the text from the first marker onward; when the marker is absent, the full
                // URL is kept as the missing-delimiter value.
                baseUrl = StringsKt.substringBefore(url, StringDecryptor.decrypt(""), url);
            } else {
                baseUrl = url;
            }
            // size parameters are appended only for matching URLs
            String sizedUrl = StringsKt.startsWith(url, StringDecryptor.decrypt(""), false) || StringsKt.startsWith(url, StringDecryptor.decrypt(""), false)
                    ? baseUrl + StringDecryptor.decrypt("") + (int) (width * scale) + StringDecryptor.decrypt("") + (int) (height * scale)
                    + StringDecryptor.decrypt("") : baseUrl;
            // Sizes are truncated to int, so width 200 and height 300 at scale 1.5 append 300 and
            // 450. DiskCacheStrategy.ALL keeps both the fetched data and the resized image on
            // disk.
            Glide.with(imageView.getContext()).load(sizedUrl).placeholder(placeholderRes).error(errorRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
