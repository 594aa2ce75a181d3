/*
 * Shows an image letter-boxed into displayRect. Once a source is set, it composites two overlay
 * bitmaps, transformed by a touch-driven matrix and clipped to the picture. The foreground mask is
 * built asynchronously: setImage calls loadMask, ForegroundSegmenter calls back, and applyMask
 * runs MaskBuilder off the UI thread. The finished mask is stored and redrawn on the UI thread.
 * One finger drags the overlays and two fingers rotate and scale them. composite renders the same
 * stack at the image's own resolution by converting the matrix from view to bitmap coordinates.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class MaskImageView extends View {

    private Bitmap image;
    private Bitmap mask;
    private Bitmap topLayer;
    private Bitmap bottomLayer;

    /**
     * Scratch buffer for mapping the pivot through the saved matrix.
     */
    private final float[] pointBuffer = new float[2];
    // 1: dragging, 2: zooming and rotating, -1: gesture ended
    private int touchMode = 1;
    /**
     * pivotX and pivotY are in the overlay's own coordinates. They are the displayRect centre
     * minus the overlay's initial offset, so rotation turns about that point as mapped.
     */
    private float touchStartX, touchStartY, startSpacing, startRotation, pivotX, pivotY;
    private final PointF midPoint = new PointF();
    /**
     * The view-space area the image is fitted into. When empty, it is recomputed on the next draw.
     */
    private final Rect displayRect = new Rect();
    private final Rect sourceRect = new Rect();
    private final Paint paint = new Paint();

    private final PorterDuffXfermode dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    private final PorterDuffXfermode dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    private DownloadItem source;

    public MaskImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            if (displayRect.isEmpty()) {
                // Worked example with a 1000x500 image (ratio 0.5) in a 1000x2000 view: 2 > 0.5,
                // so h = (2000 - 500) / 2 = 750 and the rect is (0, 750, 1000, 1250).
                float ratio = image.getHeight() * 1.0f / image.getWidth();
                int height = getBottom() - getTop();
                int width = getRight() - getLeft();
                //图片比屏幕高
                if (height * 1.0f / width <= ratio) {
                    int w = (int) ((width - height / ratio) / 2);
                    displayRect.set(w, 0, width - w, height);
                } else {
                    int h = (int) ((height - width * ratio) / 2);
                    displayRect.set(0, h, width, height - h);
                }
            }
            paint.reset();
            canvas.drawColor(Color.WHITE);
            // The offscreen layer keeps the xfermodes from blending with the white background.
            int layer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
            canvas.drawBitmap(image, sourceRect, displayRect, paint);
            if (source != null && !Objects.equals(source.getType(), StringDecryptor.decrypt(""))) {
                if (mask != null) {
                    // DST_ATOP trims the already-drawn image to the mask's alpha. DST_OVER then
                    // puts later drawing with this paint behind it. So topLayer lands behind the
                    // cut-out foreground, while bottomLayer, drawn with no paint, goes over it.
                    paint.setXfermode(dstAtopMode);
                    canvas.drawBitmap(mask, sourceRect, displayRect, paint);
                    paint.setXfermode(dstOverMode);
                }
                canvas.save();
                // The clip keeps the overlays inside the picture area.
                canvas.clipRect(displayRect);
                if (topLayer != null) {
                    canvas.drawBitmap(topLayer, matrix, paint);
                }
                if (bottomLayer != null) {
                    canvas.drawBitmap(bottomLayer, matrix, null);
                }
                canvas.restore();
                if (mask != null) {
                    // Drawn DST_OVER, so the full image fills whatever is still transparent,
                    // beneath everything else.
                    canvas.drawBitmap(image, sourceRect, displayRect, paint);
                }
            }
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Returns the X scale entry, which includes the cosine of any rotation; the caller takes its
     * absolute value.
     */
    private float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action lets ACTION_POINTER_DOWN match whatever pointer index it carries.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each move rebuilds the matrix from this snapshot, so changes do not pile up. The
                // second finger does not resave it.
                savedMatrix.set(matrix);
                touchStartX = event.getX();
                touchStartY = event.getY();
                touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                startSpacing = spacing(event);
                startRotation = rotation(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - touchStartX, event.getY() - touchStartY);
                    invalidate();
                } else if (touchMode == 2) {
                    // For example, fingers that were 100 px apart and are now 200 px apart give a
                    // ratio of 2.
                    float ratio = spacing(event) / startSpacing;
                    float rotation = (rotation(event) - startRotation) % 360;
                    updateMidPoint(event);
                    matrix.set(savedMatrix);
                    pointBuffer[0] = pivotX;
                    pointBuffer[1] = pivotY;
                    // The pivot is mapped through the saved matrix into view coordinates, and the
                    // rotation turns about that view point.
                    matrix.mapPoints(pointBuffer);
                    matrix.postRotate(rotation, pointBuffer[0], pointBuffer[1]);
                    float scale = Math.abs(getMatrixScale(matrix));
                    // Growth is allowed only while the scale is under 5 and shrinking only while
                    // it is over 0.2. The check comes before scaling, so one step can pass the
                    // limit, e.g. 4.8 times 2.
                    if (ratio > 1 && scale < 5.0f || ratio < 1 && scale > 0.2f) {
                        matrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
                    }
                    invalidate();
                }
                break;

            // Up, pointer-up, cancel and any other action end the gesture and return false.
            default:
                touchMode = -1;
                return false;
        }
        return true;
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    /**
     * img must be non-null. A different image clears the rects so the next draw refits it. With
     * showOriginal the image itself serves as the mask; otherwise segmentation is started.
     */
    public final void setImage(Bitmap img, boolean showOriginal) {
        if (!Objects.equals(image, img)) {
            image = img;
            displayRect.setEmpty();
            sourceRect.setEmpty();
            sourceRect.set(0, 0, img.getWidth(), img.getHeight());
            if (!showOriginal) {
                loadMask();
            } else {
                mask = img;
            }
        }
    }

    /** the picture stays shown without an effect */
    public final void reset() {
        clear();
        show();
    }

    /** the tool closed: nothing shown */
    public final void exit() {
        clear();
    }

    /**
     * Hides the view, recycles and drops both overlays, and resets the transform and the source.
     * The image and mask are kept. reset differs only in showing the view again.
     */
    public final void clear() {
        setVisibility(GONE);
        if (topLayer != null) {
            topLayer.recycle();
        }
        topLayer = null;
        if (bottomLayer != null) {
            bottomLayer.recycle();
        }
        bottomLayer = null;
        matrix.reset();
        Arrays.fill(matrixValues, 0.0f);
        source = null;
    }

    private void updateMidPoint(MotionEvent event) {
        float x = event.getX(0);
        float x2 = event.getX(1);
        float y = event.getY(0);
        float y2 = event.getY(1);
        midPoint.set((x + x2) / 2, (y + y2) / 2);
    }

    /**
     * A source equal to the current one is ignored. Otherwise the first overlay that decodes is
     * centred in the view, e.g. a 500 px overlay in a 1080 px view sits at x = 290, and then all
     * content is scaled by 0.8 about the view centre. The pivot uses displayRect, which is only
     * set once a draw has run.
     */
    public final void setImageSource(DownloadItem source) {
        if (Objects.equals(this.source, source)) {
            return;
        }
        this.source = source;
        topLayer = BitmapFactory.decodeFile(source.getCoverPath());
        bottomLayer = BitmapFactory.decodeFile(source.getThumbPath());
        matrix.reset();
        Arrays.fill(matrixValues, 0.0f);
        Bitmap l = topLayer;
        if (l == null) {
            l = bottomLayer;
        }
        if (l != null) {
            float x = (getWidth() - l.getWidth()) / 2.0f;
            float y = (getHeight() - l.getHeight()) / 2.0f;
            matrix.postTranslate(x, y);
            pivotX = displayRect.centerX() - x;
            pivotY = displayRect.centerY() - y;
        }
        matrix.postScale(0.8f, 0.8f, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    private void applyMask(byte[] data, Bitmap mask) {
        final Bitmap base = image;
        if (base != null) {
            // The continuation runs on the UI thread executor, so the mask field and the shared
            // paint are touched only there.
            Task.callInBackground(new MaskBuilder(base, mask, data)).continueWith(new Continuation() {
                @Override
                public Object then(Task task) {
                    onMaskBuilt(task);
                    return Unit.INSTANCE;
                }

                private void onMaskBuilt(Task<Bitmap> task) {
                    Bitmap result = task.getResult();
                    if (result != null) {
                        // DST_IN keeps the base pixels only where the built mask has alpha, giving
                        // a coloured cut-out of the foreground at the base size.
                        if (result.hasAlpha()) {
                            Bitmap m = Bitmap.createBitmap(
                                    result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                            if (m != null) {
                                paint.reset();
                                Canvas canvas = new Canvas(m);
                                canvas.drawBitmap(base, 0.0f, 0.0f, paint);
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                canvas.drawBitmap(result, 0.0f, 0.0f, paint);
                                MaskImageView.this.mask = m;
                                result.recycle();
                                postInvalidate();
                            }
                        } else {
                            MaskImageView.this.mask = result;
                            postInvalidate();
                        }
                    }
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void loadMask() {
        Bitmap base = image;
        if (base != null) {
            // Adapts the segmenter's three-argument Kotlin callback. Only a true result goes on to
            // applyMask.
            final class MaskCallback extends Lambda implements Function3 {
                MaskCallback() {
                    super(3);
                }

                @Override
                public Object invoke(Object result, Object data, Object mask) {
                    onResult((Boolean) result, (byte[]) data, (Bitmap) mask);
                    return Unit.INSTANCE;
                }

                public final void onResult(boolean result, byte[] data, Bitmap mask) {
                    if (result) {
                        applyMask(data, mask);
                    }
                }
            }
            ForegroundSegmenter.INSTANCE.segmentForeground(base, new MaskCallback());
        }
    }

    /**
     * Returns null when there are no overlays or no image. Otherwise it builds the same layer
     * stack as onDraw, but on a bitmap the size of the image.
     */
    public final Bitmap composite() {
        Bitmap result = null;
        if (topLayer == null && bottomLayer == null) {
            return result;
        }
        Bitmap base = image;
        if (base != null) {
            Bitmap fitMap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            if (fitMap != null) {
                Canvas canvas = new Canvas(fitMap);
                paint.reset();
                int layer = canvas.saveLayer(
                        0f,
                        0f,
                        base.getWidth() * 1f,
                        base.getHeight() * 1f,
                        null
                );
                canvas.drawBitmap(base, 0.0f, 0.0f, paint);
                if (mask != null) {
                    paint.setXfermode(dstAtopMode);
                    canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                    paint.setXfermode(dstOverMode);
                }
                canvas.save();
                // Worked example: a 2000 px wide image shown in a 1000 px displayRect gives a
                // ratio of 2, so a translation of 300 with left 0 becomes 600. Both scale entries
                // take the X value. The result is written into the view's own matrix.
                float ratio = base.getWidth() * 1.0f / displayRect.width();
                matrix.getValues(matrixValues);
                matrixValues[0] *= ratio;
                matrixValues[4] = matrixValues[0];
                matrixValues[2] = (matrixValues[2] - displayRect.left) * ratio;
                matrixValues[5] = (matrixValues[5] - displayRect.top) * ratio;
                matrixValues[1] *= ratio;
                matrixValues[3] *= ratio;
                matrix.setValues(matrixValues);
                if (topLayer != null) {
                    canvas.drawBitmap(topLayer, matrix, paint);
                }
                if (bottomLayer != null) {
                    canvas.drawBitmap(bottomLayer, matrix, null);
                }
                canvas.restore();
                if (mask != null) {
                    canvas.drawBitmap(base, 0.0f, 0.0f, paint);
                }
                canvas.restoreToCount(layer);
                result = fitMap;
            }
        }
        return result;
    }

    /**
     * Distance between the first two pointers, or 0 with fewer than two. For example, (0,0) and
     * (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float result = 0.0f;
        if (event.getPointerCount() >= 2) {
            double x = event.getX(0) * 1.0;
            double x2 = event.getX(1) * 1.0;
            double y = event.getY(0) * 1.0;
            double y2 = event.getY(1) * 1.0;
            result = (float) Math.sqrt(Math.pow(x - x2, 2.0) + Math.pow(y - y2, 2.0));
        }
        return result;
    }

    /**
     * Angle in degrees, between -180 and 180, of the vector from the second pointer to the first,
     * or 0 with fewer than two.
     */
    private float rotation(MotionEvent event) {
        float result = 0.0f;
        if (event.getPointerCount() >= 2) {
            double x = event.getX(0) * 1.0;
            double x2 = event.getX(1) * 1.0;
            double y = event.getY(0) * 1.0;
            double y2 = event.getY(1) * 1.0;
            result = (float) Math.toDegrees(Math.atan2(y - y2, x - x2));
        }
        return result;
    }
}
