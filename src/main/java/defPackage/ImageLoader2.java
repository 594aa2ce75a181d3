/*
 * Static entry points that forward image loading to the ImageLoader held by
 * ImageLoaderHolder.INSTANCE; when that holder returns null, no load happens.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;

import quanodor.ImageLoaderHolder;
import quanodor.Preconditions4;
import quanodor.StringDecryptor;

public class ImageLoader2 {
    /**
     * The list callback is handed to the loader; when no loader is held it is never called.
     */
    public static void preload(Context context, ArrayList<String> imageUrls, ImageCallbacks.ListCallback listCallback) {
        ImageLoader loader = ImageLoaderHolder.INSTANCE.get();
        if (loader != null) {
            loader.loadImages(context, imageUrls, listCallback);
        }
    }

    /**
     * Checks run in order: if the view fails Preconditions4.DebugChecks.isNonNull, nothing
     * happens; if the URL fails, the view shows errorDrawable and nothing loads; otherwise the
     * loader gets the application context, the URL, the view, both drawables and the callback.
     */
    public static void loadImageWithPlaceholder(final ImageView imageView, final String imageUrl, final Drawable placeholder, final Drawable errorDrawable, final ImageCallbacks.ResultCallback callback) {

        if (!Preconditions4.DebugChecks.isNonNull(imageView, StringDecryptor.decrypt(""))) {
            return;
        }

        if (!Preconditions4.DebugChecks.isNonNull(imageUrl, StringDecryptor.decrypt(""))) {
            imageView.setImageDrawable(errorDrawable);
            return;
        }

        ImageLoader loader = ImageLoaderHolder.INSTANCE.get();

        // No load happens when the view's context is null or no loader is held, and the callback
        // is not called in that case.
        if (imageView.getContext() != null && loader != null) {
            loader.loadImage(imageView.getContext().getApplicationContext(), imageUrl, imageView, placeholder, errorDrawable, callback);
        }
    }

    /**
     * Loads with no placeholder, no error drawable and no callback.
     */
    public static void loadImage(final ImageView imageView, final String imageUrl) {
        loadImageWithPlaceholder(imageView, imageUrl, null, null, null);
    }
}
