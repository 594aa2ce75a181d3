/*
 * Glide image target that shows a loaded bitmap and resizes its ImageView to a fixed height,
 * scaling the width so the bitmap keeps its proportions.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import kotlin.jvm.internal.Intrinsics;

public final class AspectRatioImageTarget extends ImageViewTarget {
    private final ImageView imageView;
    /**
     * Pixel height that every bitmap is laid out at, computed once in the constructor.
     */
    private int fixedHeight;

    public AspectRatioImageTarget(ImageView imageView) {
        super(imageView);
        Intrinsics.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        this.imageView = imageView;
        Context context = this.imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        // Converts 20 dp to pixels using the application context, so each later bitmap reuses the
        // same height.
        fixedHeight = AndroidUtils.dpToPx(context.getApplicationContext(), 20.0F);
    }

    @Override
    public void setResource(Object result) {
        // Glide passes the resource untyped. A result that is not a Bitmap throws
        // ClassCastException here.
        setBitmap((Bitmap) result);
    }

    protected void setBitmap(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
        // A null bitmap clears the image but leaves the layout size unchanged.
        if (bitmap != null) {
            int intrinsicWidth = bitmap.getWidth();
            int intrinsicHeight = bitmap.getHeight();
            int fixedPx = fixedHeight;

            // Keep the bitmap's aspect ratio at a fixed height
            ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
            params.height = fixedPx;
            // The float division keeps the ratio fractional before the result is truncated. For
            // example, a 300×100 bitmap at fixedPx 60 gives 3.0 × 60 = 180.
            params.width = (int) (intrinsicWidth / (float) intrinsicHeight * fixedPx);
            this.imageView.setLayoutParams(params);
        }
    }
}
