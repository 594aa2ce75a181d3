/*
 * Loads images into an ImageView with Glide, whose context must be an Activity. loadImage$default
 * fills defaulted arguments from a bitmask and delegates to loadImage. loadImage checks that the
 * activity is still alive, then loads with centerCrop. resolveUrl may append StringDecryptor-built
 * suffixes to the URL first, depending on how it starts, ends and what it contains.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageLoader2 {
    private static final String tag = StringDecryptor.decrypt("");

    public static void loadImage$default(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, int mask, Object unused) {
        // Mask bits choose defaults: 4 zeroes the placeholder, 8 zeroes the error resource and 16
        // selects AUTOMATIC caching. Mask 12 zeroes both resources but keeps the given strategy.
        int placeholderRes = (mask & 4) != 0 ? 0 : placeholder;
        int errorRes = (mask & 8) != 0 ? 0 : error;
        if ((mask & 16) != 0) {
            diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkExpressionValueIsNotNull(diskCacheStrategy, StringDecryptor.decrypt(""));
        }
        loadImage(imageView, url, placeholderRes, errorRes, diskCacheStrategy);
    }

    public static final void loadImage(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy) {
        Intrinsics.checkParameterIsNotNull(imageView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(diskCacheStrategy, StringDecryptor.decrypt(""));
        Context context = imageView.getContext();
        // A null context throws TypeCastException; a non-Activity context fails at the cast with
        // ClassCastException.
        if (context == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        Activity activity = (Activity) context;
        // Glide.with throws for a destroyed activity, so loading into a finishing or destroyed one
        // is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(resolveUrl(url)).placeholder(placeholder).error(error).diskCacheStrategy(diskCacheStrategy).centerCrop().into(imageView);
    }

    public static final String resolveUrl(String url) {
        // The URL is rewritten only when it does not end with one decrypted string and does start
        // with another; otherwise it is returned unchanged.
        if ((url == null || !StringsKt.endsWith(url, StringDecryptor.decrypt(""), false)) && (url == null || StringsKt.startsWith(url, StringDecryptor.decrypt(""), false))) {
            // The separator appended depends on whether the URL already contains a third decrypted
            // string, and a fixed suffix follows it.
            return Intrinsics.stringPlus(url, url != null && StringsKt.contains((CharSequence) url, (CharSequence) StringDecryptor.decrypt(""), false) ? (Object) StringDecryptor.decrypt("") : (Object) StringDecryptor.decrypt("")) + StringDecryptor.decrypt("");
        }
        return url;
    }
}
