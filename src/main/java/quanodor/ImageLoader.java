/*
 * Fetches two bitmaps one after the other with Glide and hands both to a single callback. The
 * second URL is requested only after the first load succeeds, and only if that URL is non-empty. A
 * failed first load skips the second and reports two nulls. A failed second load still reports the
 * first bitmap.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    /**
     * Receives the final result; either argument may be null.
     */
    public interface Callback2 {
        void onImagesLoaded(Bitmap logo, Bitmap back);
    }

    public static void loadImages(final Context context, String logoUrl, final String logoBackUrl,
                                  final ImageLoader.Callback2 callback) {
        Glide.with(context).asBitmap().load(logoUrl).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                final Bitmap logo = bitmap;
                // An empty or null second URL ends the chain here, so the callback fires with back
                // set to null.
                if (TextUtils.isEmpty(logoBackUrl)) {
                    callback.onImagesLoaded(logo, null);
                } else {
                    Glide.with(context).asBitmap().load(logoBackUrl).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            callback.onImagesLoaded(logo, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            callback.onImagesLoaded(logo, null);
                        }

                        // There is nothing to release here, because the bitmap goes straight to
                        // the callback and no view holds it.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onImagesLoaded(null, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
