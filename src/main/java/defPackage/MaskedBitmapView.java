/*
 * Displays a source bitmap letterboxed inside the view and composites it with an optional mask and
 * overlay. Each draw works in an offscreen layer: the source is drawn through a brightness color
 * filter, then the mask and then the overlay (or the source again when there is none) are drawn
 * with DST_ATOP, and the layer is merged back. setBrightness and setOverlay rebuild the filter,
 * and setBitmap and setOverlay recycle the bitmaps they replace. recycle releases the held bitmaps
 * and forces the fit rectangle to be recomputed. composite runs the same steps at the source's own
 * size to produce a new bitmap, while source-only mode skips the filter and blending on screen.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MaskedBitmapView extends View {
    /**
     * Null until setBrightness, or setOverlay with a new brightness, builds a filter; a null
     * filter draws the source unchanged, which matches the neutral default of 50.
     */
    private ColorMatrixColorFilter colorFilter;
    private Bitmap maskBitmap;
    private Bitmap overlayBitmap;
    private int overlayOffset;
    private Bitmap sourceBitmap;
    private boolean sourceOnly;
    private final Paint paint = new Paint();
    /**
     * DST_ATOP keeps what is already in the layer only where the drawn bitmap has alpha, and shows
     * the drawn bitmap where the layer is empty.
     */
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    /**
     * dstRect is computed on the first draw after construction or after recycle, and is reused
     * after that.
     */
    private boolean boundsComputed = false;
    private final Rect dstRect = new Rect();
    /**
     * Always covers the full source bitmap, as set by setBitmap.
     */
    private final Rect srcRect = new Rect();
    /**
     * A value of 50 gives a scale of exactly 1 in the brightness formula.
     */
    private int brightness = 50;

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return;
        }
        if (!this.boundsComputed) {
            this.boundsComputed = true;
            this.dstRect.setEmpty();
            // Fit the bitmap inside the view keeping its aspect ratio
            float ratio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
            int bottom = getBottom() - getTop();
            int right = getRight() - getLeft();
            // Here bottom and right hold the view's height and width. If the view is relatively
            // wider than the bitmap, the height is filled and side margins take the rest: a
            // 100×200 bitmap (ratio 2) in a 300×400 view gives width 400/2 = 200 and margins of
            // 50, so dstRect is (50, 0, 250, 400). Otherwise the width is filled with top and
            // bottom margins.
            if (1.0f * bottom / right <= ratio) {
                int right2 = (int) ((right - (bottom / ratio)) / 2);
                this.dstRect.set(right2, 0, right - right2, bottom);
            } else {
                int bottom2 = (int) ((bottom - (right * ratio)) / 2);
                this.dstRect.set(0, bottom2, right, bottom - bottom2);
            }
        }
        if (this.sourceOnly) {
            // The paint is reset so that no filter or transfer mode left from an earlier draw
            // applies.
            this.paint.reset();
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
            return;
        }
        // The layer isolates the blending, so DST_ATOP acts only on this view's pixels and not on
        // whatever lies beneath the view.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        this.paint.reset();
        this.paint.setColorFilter(this.colorFilter);
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
        this.paint.reset();
        this.paint.setXfermode(this.xfermode);
        Bitmap bitmap2 = this.maskBitmap;
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, this.srcRect, this.dstRect, this.paint);
        }
        Bitmap bitmap3 = this.overlayBitmap;
        if (bitmap3 == null) {
            // Without an overlay, the source itself is drawn again through DST_ATOP.
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
        } else if (bitmap3 != null) {
            canvas.drawBitmap(bitmap3, this.srcRect, this.dstRect, this.paint);
        }
        canvas.restoreToCount(iSaveLayer);
    }

    /**
     * Ignores the same instance; otherwise it recycles the bitmap held so far and keeps a mutable
     * ARGB_8888 copy, so the caller's bitmap stays usable. dstRect is not recomputed here; only
     * recycle() resets it.
     */
    public final void setBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, StringDecryptor.decrypt(""));
        if (Intrinsics.areEqual(this.sourceBitmap, bitmap)) {
            return;
        }
        Bitmap bitmap2 = this.sourceBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        this.sourceBitmap = null;
        this.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.srcRect.setEmpty();
        this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Stores the reference without repainting; recycle() does not free it.
     */
    public final void setMaskBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, StringDecryptor.decrypt(""));
        this.maskBitmap = bitmap;
    }

    public final void setBrightness(int i) {
        this.brightness = i;
        // The scale is (2·i + 27) / 127 on red, green and blue, with alpha left at 1: 50 gives
        // 1.0, 0 gives about 0.21 and 100 gives about 1.79.
        float f = (i * 2.0f) + 27;
        float f2 = 127;
        float f3 = f / f2;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(f3, f3, f3, 1.0f);
        this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
        invalidate();
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask keeps the current brightness, and bit 4
     * sets the offset to 0.
     */
    public static void setOverlay$default(MaskedBitmapView maskedBitmapView, Bitmap bitmap, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = maskedBitmapView.brightness;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        maskedBitmapView.setOverlay(bitmap, i, i2);
    }

    public final void setOverlay(Bitmap bitmap, int i, int i2) {
        // Rebuilds the filter only when the brightness changes, using the same formula as
        // setBrightness.
        if (i != this.brightness) {
            this.brightness = i;
            float f = (i * 2.0f) + 27;
            float f2 = 127;
            float f3 = f / f2;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setScale(f3, f3, f3, 1.0f);
            this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        Bitmap bitmap2 = this.overlayBitmap;
        boolean z = false;
        // The previous overlay is recycled unless it already is, so this view takes ownership of
        // every overlay it is given.
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            z = true;
        }
        if (z) {
            Bitmap bitmap3 = this.overlayBitmap;
            if (bitmap3 != null) {
                bitmap3.recycle();
            }
            this.overlayBitmap = null;
        }
        this.overlayBitmap = bitmap;
        this.overlayOffset = i2;
        invalidate();
    }

    public final void enableSourceOnly() {
        this.sourceOnly = true;
        invalidate();
    }

    public final void disableSourceOnly() {
        this.sourceOnly = false;
        invalidate();
    }

    /**
     * Frees the source and the overlay, drops the filter and marks dstRect stale; the mask and the
     * stored brightness are left as they are.
     */
    public final void recycle() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap bitmap2 = this.sourceBitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            this.sourceBitmap = null;
        }
        Bitmap bitmap3 = this.overlayBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            Bitmap bitmap4 = this.overlayBitmap;
            if (bitmap4 != null) {
                bitmap4.recycle();
            }
            this.overlayBitmap = null;
        }
        this.colorFilter = null;
        this.boundsComputed = false;
    }

    /**
     * Builds a new bitmap at the source's pixel size and draws every layer at the origin instead
     * of into dstRect; returns null when there is no source. It applies the filter and the
     * blending even in source-only mode, and it reuses the view's paint.
     */
    public final Bitmap composite() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), null);
        this.paint.reset();
        this.paint.setColorFilter(this.colorFilter);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
        this.paint.reset();
        this.paint.setXfermode(this.xfermode);
        Bitmap bitmap2 = this.maskBitmap;
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, this.paint);
        }
        Bitmap bitmap3 = this.overlayBitmap;
        if (bitmap3 == null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
        } else if (bitmap3 != null) {
            canvas.drawBitmap(bitmap3, 0.0f, 0.0f, this.paint);
        }
        canvas.restoreToCount(iSaveLayer);
        return bitmapCreateBitmap;
    }

    private final void initDrawing() {
        // Clears the will-not-draw flag so that the framework calls onDraw.
        setWillNotDraw(false);
    }

    public MaskedBitmapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDrawing();
    }
}
