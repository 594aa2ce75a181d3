/*
 * Loads an image URL into an ImageView with Glide through a lazily created singleton. The image
 * passes through CircleTransform, a placeholder shows while it loads, and DiskCacheStrategy.DATA
 * caches the fetched source data on disk. Holder is initialized on the first getInstance call, and
 * the JVM makes that class initialization thread-safe.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide image loader.
 */
public class GlideImageLoader {

    private GlideImageLoader() {
    }

    /**
     * Gets the singleton object.
     *
     * @return Singleton object
     */
    public static GlideImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holds the singleton object.
     */
    static class Holder {
        static GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public void display(Context context, ImageView target, String url, Drawable placeholder) throws Exception {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CircleTransform(context)).placeholder(placeholder).into(target);
    }

}
