/*
 * Rounds bitmap corners for Glide. Equality and the disk cache key both come from the pixel
 * radius, so Glide reuses cached results only for the same radius.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds an image's corners by a radius given in dp. */
public class CornerTransformation extends BitmapTransformation {
    private final int radius;

    public CornerTransformation(Context context, int radiusDp) {
        // Converts the dp radius to pixels with a floor of 1; for example, 0 dp becomes 1 px.
        this.radius = Math.max(1, (int) DimensUtil.dpToPx(context, radiusDp));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored; only the radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Class name plus pixel radius, so each radius caches separately. This key must stay
        // consistent with equals and hashCode.
        messageDigest.update(("quanodor.CornerTransformation" + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && ((CornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * radius + CornerTransformation.class.getName().hashCode();
    }
}
