/*
 * Keeps its own Matrix as the one record of the photo's placement. Gestures, editor calls and
 * setImageMatrix all change that matrix, and applyMatrix pushes it to the ImageView, redraws and
 * notifies the invalidate listener. Drags translate the photo, pinches scale it around the fingers
 * within minScale..maxScale, and lifting the last finger snaps it back over the crop bounds.
 * fitImageToBounds sets the scale range from the frame, so it needs crop bounds and a bitmap
 * drawable in place; until then the range stays 1 to 10.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import quanodor.StoryGestureListener;

/**
 * The photo inside one frame of a story page: drawn through its image matrix and clipped to the frame
 * (crop bounds); the user pans and pinches it, and the editor zooms, turns, mirrors and resets it.
 */
public class StoryCropView extends AppCompatImageView {
    /** Told whenever the photo's placement changes, so the page redraws. */
    public interface InvalidateListener {
        void onInvalidate();
    }

    /**
     * The largest scale is this many times the cover scale; a cover scale of 0.6 allows zooming up
     * to 6.
     */
    private static final float MAX_SCALE_MULTIPLIER = 10f;

    private final Matrix matrix = new Matrix();
    private final RectF cropBounds = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private InvalidateListener invalidateListener;
    private StoryGestureListener gestureListener;
    private boolean touchEnabled = true;
    private boolean mirror;
    private float minScale = 1f;
    private float maxScale = MAX_SCALE_MULTIPLIER;

    public StoryCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the finger's movement reversed, so they are negated to make
                // the photo follow the finger.
                matrix.postTranslate(-dx, -dy);
                applyMatrix();
                if (gestureListener != null) {
                    gestureListener.onImageMove();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getCurrentScale() * factor;
                // Clamps the step so the result lands exactly on the limit. At scale 2 with
                // maxScale 10, a factor of 6 (target 12) becomes 10 / 2 = 5.
                if (target < minScale || target > maxScale) {
                    factor = Math.max(minScale, Math.min(maxScale, target)) / getCurrentScale();
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (gestureListener != null) {
                    gestureListener.onImageScale();
                }
                return true;
            }
        });
    }

    public void setOnInvalidateListener(InvalidateListener listener) {
        invalidateListener = listener;
    }

    public void setStoryGestureListener(StoryGestureListener listener) {
        gestureListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the event is not consumed here and is left to other views.
        if (!touchEnabled || getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch runs, so two-finger movement only scales.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // The snap-back runs once per gesture, when the last finger lifts, not during the drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            wrapToCropBounds();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty crop rect means no frame has been set yet, and the photo is drawn unclipped.
        if (!cropBounds.isEmpty()) {
            canvas.save();
            canvas.clipRect(cropBounds);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /** The frame the photo fills; wrap: fit the photo at once. */
    public void setCropBounds(Rect bounds, boolean wrap) {
        cropBounds.set(bounds);
        if (wrap) {
            fitImageToBounds();
        }
        invalidate();
    }

    /** Moves the photo back so that it covers the frame (at once: animate is not offered). */
    public void setImageToWrapCropBounds(boolean animate) {
        wrapToCropBounds();
    }

    /** Scales the photo to cover the frame and centres it there; that scale is the smallest allowed. */
    public void fitImageToBounds() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || cropBounds.isEmpty()) {
            return;
        }
        // Cover scale is the larger of the two ratios, so both sides reach the frame. A 1000x500
        // bitmap in a 300x300 frame gets max(0.3, 0.6) = 0.6 and shows as 600x300.
        float scale = Math.max(cropBounds.width() / bitmap.getWidth(), cropBounds.height() / bitmap.getHeight());
        minScale = scale;
        maxScale = scale * MAX_SCALE_MULTIPLIER;
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled bitmap on the frame. In the example the x offset is centerX - 300, so
        // 150 px hang past each side of the frame.
        matrix.postTranslate(cropBounds.centerX() - bitmap.getWidth() * scale / 2f,
                cropBounds.centerY() - bitmap.getHeight() * scale / 2f);
        // The matrix was just rebuilt, so an active mirror is applied again by flipping around the
        // frame's centre.
        if (mirror) {
            matrix.postScale(-1f, 1f, cropBounds.centerX(), cropBounds.centerY());
        }
        applyMatrix();
    }

    /** Moves the photo back so that it covers the whole frame. */
    private void wrapToCropBounds() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || cropBounds.isEmpty()) {
            return;
        }
        // Maps the bitmap's rect through the matrix to find where the photo lies on screen; with
        // rotation this is its bounding box.
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // Each axis is fixed from one side only. A gap at the left (shown.left 20 against
        // cropBounds.left 0) shifts the photo by -20, and the right edge is checked only when the
        // left is covered.
        if (shown.left > cropBounds.left) {
            dx = cropBounds.left - shown.left;
        } else if (shown.right < cropBounds.right) {
            dx = cropBounds.right - shown.right;
        }
        if (shown.top > cropBounds.top) {
            dy = cropBounds.top - shown.top;
        } else if (shown.bottom < cropBounds.bottom) {
            dy = cropBounds.bottom - shown.bottom;
        }
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getCurrentScale() {
        return MatrixUtils.getScale(matrix);
    }

    /** Scales the photo to the given scale around the frame's centre. */
    public void zoomImage(float scale) {
        // The requested scale is clamped first, then turned into a factor relative to the current
        // scale; current 1.2 and request 2.4 give a factor of 2. wrapToCropBounds then closes any
        // gap the zoom opened.
        float target = Math.max(minScale, Math.min(maxScale, scale));
        float factor = target / getCurrentScale();
        matrix.postScale(factor, factor, cropBounds.centerX(), cropBounds.centerY());
        applyMatrix();
        wrapToCropBounds();
    }

    public void rotateImage(float degrees) {
        matrix.postRotate(degrees, cropBounds.centerX(), cropBounds.centerY());
        applyMatrix();
    }

    public void flipImage() {
        setMirror(!mirror);
    }

    public void setMirror(boolean mirror) {
        if (this.mirror != mirror) {
            this.mirror = mirror;
            // The guard above makes a repeat call with the same value a no-op. Each real change
            // flips horizontally about the frame's centre, on top of the current placement.
            matrix.postScale(-1f, 1f, cropBounds.centerX(), cropBounds.centerY());
            applyMatrix();
        }
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isMirrored() {
        return mirror;
    }

    public void resetImage() {
        // mirror is cleared first so that fitImageToBounds does not apply the flip again.
        mirror = false;
        fitImageToBounds();
    }

    public void clearImageState() {
        mirror = false;
        matrix.reset();
        applyMatrix();
    }

    /** Opacity of the photo in percent. */
    public void setProgress(int progress) {
        // Maps 0..100 percent onto the 0..255 alpha range; 50 gives round(127.5) = 128.
        setImageAlpha(Math.round(progress * 255 / 100f));
    }

    @Override
    public void setImageMatrix(Matrix m) {
        // Copies into the matrix the gestures use instead of replacing it. getImageMatrix below
        // returns that same live instance.
        matrix.set(m);
        applyMatrix();
    }

    @Override
    public Matrix getImageMatrix() {
        return matrix;
    }

    /** The photo with the colour filter applied. */
    public Bitmap getFilteredBitmap(ColorMatrixColorFilter filter) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return null;
        }
        // Draws into a new ARGB_8888 bitmap of the same size, leaving the source bitmap as it is.
        // The matrix placement is not applied to the result.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    private Bitmap getBitmap() {
        // Only a BitmapDrawable counts as a photo. With any other drawable, fitting, wrapping and
        // filtering return early.
        if (getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    private void applyMatrix() {
        // Calls super because setImageMatrix is overridden here; calling it on this object would
        // run back into the override.
        super.setImageMatrix(matrix);
        invalidate();
        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }
    }
}
