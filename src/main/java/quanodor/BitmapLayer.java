/*
 * Draws one bitmap through the layer matrix and parks it in the bottom-right corner of a target
 * rectangle, scaled to a fraction of that rectangle's width chosen by the shape config. fitToRect
 * builds the matrix once, then changes it again only after setShapeConfig queues an update.
 * matrixChanged, set by every setMatrix call, decides whether that update snaps back to the corner
 * or keeps the user's position. recycle, which clearContent also uses, frees the bitmap and clears
 * all three flags so the next fit starts fresh.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import defPackage.MenuItem2;
import defPackage.MenuItemType;
import defPackage.WatermarkConfig;

public class BitmapLayer extends Layer {

    /**
     * Set by setMatrix and cleared only by recycle; while true, queued resizes keep the current
     * position instead of snapping to the corner.
     */
    public boolean matrixChanged = false;
    /** Set once the watermark's content is cleared. */
    public boolean released;
    private Paint paint;
    private Bitmap bitmap;
    private MenuItem2 shapeConfig;

    /**
     * False until fitToRect has built the first corner placement; resetMatrix and resetState clear
     * it to force a rebuild.
     */
    private boolean matrixInitialized = false;
    /**
     * Raised by setShapeConfig with rendered true and consumed by the next fitToRect that runs
     * after initialization.
     */
    private boolean pendingUpdate = false;

    public BitmapLayer(BackgroundConfig config, Bitmap loadBitmap) {
        source = config;
        if (source != null) {
            source.type = 8;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        if (loadBitmap != null) {
            bitmap = loadBitmap;
        }
    }

    @Override
    public int getType() {
        return 6;
    }


    @Override
    public boolean isOpaque() {
        // Reported opaque exactly while the shared WatermarkConfig says pro is not unlocked.
        return !WatermarkConfig.instance.isProUnlocked();
    }

    @Override
    public void setBitmap(Bitmap b) {
        // The previous bitmap is recycled before replacement, so callers must not pass in, or keep
        // using, the bitmap this layer currently holds.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = b;
        released = false;
    }

    /** Drops the watermark image and placement. */
    public void clearContent() {
        recycle();
        setHidden(true);
        released = true;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Layer setMatrix(Matrix matrix) {
        matrixChanged = true;
        return super.setMatrix(matrix);
    }

    @Override
    public int getAlpha() {
        // Fixed value, independent of the paint, whose alpha is never changed here.
        return 229;
    }

    @Override
    public void draw(Canvas canvas, int mode) {
        canvas.save();
        Matrix matrix = getMatrix();
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }


    public void fitToRect(RectF rect) {
        if (rect == null || bitmap == null) {
            return;
        }
        float scale = 0.2f;

        // shapeConfig must have been set through setShapeConfig first, because it is dereferenced
        // unconditionally; any other type keeps the 0.2 fraction.
        if (shapeConfig.getType2() == MenuItemType.MEDIUM) {
            scale = 0.4f;
        } else if (shapeConfig.getType2() == MenuItemType.LARGE) {
            scale = 0.5f;
        }
        float rectWidth = rect.width();
        float width = (float) getWidth();
        float height = (float) getHeight();

        float offsetScale = 1.0f;
        float desiredWidth = width;
        // Only shrinks, never enlarges: a rect width of 1000 at 0.2 allows 200, so a 400x100
        // bitmap gets offsetScale 0.5 and height 50, while a 150-wide bitmap stays at scale 1.
        if (width > scale * rectWidth) {
            desiredWidth = scale * rectWidth;
            offsetScale = desiredWidth / width;
            height = height * desiredWidth / width;
        }

        // The scaled bitmap's right and bottom edges meet the rectangle's, in the example at right
        // - 200 and bottom - 50.
        float transX = rect.right - desiredWidth;
        final float y = rect.bottom - height;

        // Without a queued update, later calls leave an initialized matrix untouched.
        if (!matrixInitialized) {
            getMatrix().reset();
            getMatrix().setScale(offsetScale, offsetScale);
            getMatrix().postTranslate(transX, y);
            matrixInitialized = true;
        } else if (pendingUpdate) {
            pendingUpdate = false;
            float[] values = new float[9];
            getMatrix().getValues(values);
            values[Matrix.MSCALE_X] = offsetScale;
            values[Matrix.MSCALE_Y] = offsetScale;
            if (!matrixChanged) {
                values[Matrix.MTRANS_X] = transX;
                values[Matrix.MTRANS_Y] = y;
            } else {
                // For a moved layer the scale is still replaced, but the translation is only
                // pulled back left or up when it lies past the corner position, and skew is
                // cleared, so the user's placement survives a resize.
                float x = values[Matrix.MTRANS_X];
                float yy = values[Matrix.MTRANS_Y];
                if (y < yy) {
                    values[Matrix.MTRANS_Y] = y;
                }

                if (transX < x) {
                    values[Matrix.MTRANS_X] = transX;
                }
                values[Matrix.MSKEW_X] = 0.0f;
                values[Matrix.MSKEW_Y] = 0.0f;
            }
            getMatrix().setValues(values);
        }
    }

    @Override
    public int getWidth() {
        if (bitmap == null) {
            return 0;

        }
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        if (bitmap == null) {
            return 0;

        }
        return bitmap.getHeight();
    }

    @Override
    public void recycle() {
        super.recycle();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        matrixChanged = false;
        matrixInitialized = false;
        pendingUpdate = false;

    }

    public void setShapeConfig(MenuItem2 shapeConfig, boolean rendered) {
        // rendered true queues a resize for the next fitToRect; false only swaps the config, which
        // is still read for the scale of the initial build.
        if (rendered) {
            pendingUpdate = true;
        }
        this.shapeConfig = shapeConfig;
    }

    public MenuItem2 getShapeConfig() {
        return shapeConfig;
    }

    public void resetMatrix() {
        matrixInitialized = false;
    }

    public void resetState() {
        // A manually moved layer keeps its matrix and drops any queued resize; an unmoved one is
        // rebuilt at the corner on the next fit.
        if (matrixChanged) {
            pendingUpdate = false;
        } else {
            matrixInitialized = false;
        }
    }

}
