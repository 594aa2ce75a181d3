/*
 * Loads images with Glide, either as a batch of bitmaps returned together or as a single bitmap
 * shown in an ImageView. For batches, a shared counter of outstanding requests and a shared
 * failure flag decide between one onSuccess carrying the loaded images and one onError. Both paths
 * use the application context, full disk caching, high priority and center cropping. The
 * ImageLoader overrides forward to the two static methods.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import defPackage.ImageCallbacks;
import defPackage.ImageItem;
import defPackage.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GlideImageLoader2 extends ImageLoader {
    /**
     * A null context, list or callback, or an empty list, returns without calling the callback.
     */
    public static void loadBitmaps(final Context context, ArrayList<String> arrayList, final ImageCallbacks.ListCallback callback) {
        if (context == null || arrayList == null || arrayList.isEmpty() || callback == null) {
            return;
        }
        // The counter starts at the number of URLs and each completion decrements it. Success is
        // reported only by the completion that brings it to zero with no failure recorded.
        // Example: with three URLs that all load, onSuccess fires once, on the third ready
        // callback.
        final AtomicInteger atomicInteger = new AtomicInteger(arrayList.size());
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        final ArrayList arrayList2 = new ArrayList();
        for (final String str : arrayList) {
            // An empty URL stops the loop: onError fires at once and later URLs are never
            // requested. Requests already started still run, but because the flag is set they
            // cannot report again.
            if (TextUtils.isEmpty(str)) {
                atomicBoolean.set(true);
                callback.onError();
                return;
            }
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Images are added in completion order, not URL order.
                    arrayList2.add(new ImageItem(str, new BitmapDrawable(context.getResources(), bitmap)));
                    if (atomicInteger.decrementAndGet() != 0 || atomicBoolean.get()) {
                        return;
                    }
                    callback.onSuccess(arrayList2);
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    super.onLoadFailed(drawable);
                    // getAndSet lets only the first failure call onError; later failures stay
                    // silent, and the set flag also blocks onSuccess.
                    boolean andSet = atomicBoolean.getAndSet(true);
                    atomicInteger.decrementAndGet();
                    if (andSet) {
                        return;
                    }
                    callback.onError();
                }
            };
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context.getApplicationContext()).asBitmap().load(str).dontAnimate()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).centerCrop()).listener(new RequestListener<Bitmap>() {
                // Both listener methods return false, so Glide still delivers the result to the
                // target.
                @Override
                public boolean onLoadFailed(GlideException e, Object obj, Target<Bitmap> target, boolean z) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    return false;
                }
            }).into(simpleTarget);
        }
    }

    public static void loadImage2(Context context, final String str, ImageView imageView, Drawable drawable, Drawable drawable2, ImageCallbacks.ResultCallback<Bitmap> resultCallback) {
        if (imageView == null || context == null) {
            return;
        }
        // The callback is held weakly; if it is no longer referenced elsewhere, the result is
        // dropped without error.
        final WeakReference weakReference = new WeakReference(resultCallback);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context.getApplicationContext()).asBitmap().load(str).placeholder(drawable)).error(drawable2)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).priority(Priority.HIGH)).centerCrop()).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The super call puts the bitmap in the view before the callback runs.
                super.onResourceReady(bitmap, transition);
                if (weakReference.get() != null) {
                    ((ImageCallbacks.ResultCallback) weakReference.get()).onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable3) {
                // The super call shows the error drawable, then the callback receives a new
                // Exception together with the requested URL.
                super.onLoadFailed(drawable3);
                if (weakReference.get() != null) {
                    ((ImageCallbacks.ResultCallback) weakReference.get()).onError(new Exception(StringDecryptor.decrypt("")), str);
                }
            }
        });
    }

    @Override
    public void loadImages(Context context, ArrayList<String> arrayList, ImageCallbacks.ListCallback listCallback) {
        loadBitmaps(context, arrayList, listCallback);
    }

    @Override
    public void loadImage(Context context, String str, ImageView imageView, Drawable drawable, Drawable drawable2, ImageCallbacks.ResultCallback<Bitmap> resultCallback) {
        loadImage2(context, str, imageView, drawable, drawable2, resultCallback);
    }
}
