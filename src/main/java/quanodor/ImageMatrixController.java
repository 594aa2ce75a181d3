/*
 * Keeps the ImageView's matrix as the product of a fit matrix and a user zoom/pan matrix, and
 * feeds touch events to a pinch detector and a scroll/fling detector. The fit part is rebuilt from
 * the drawable, the view size and the scale type whenever update runs, which also drops any zoom.
 * Gestures only change the user part, which is clamped to scales 1..5 and then re-centred or
 * pushed against the edges before the product is set on the view. Callers forward touches to
 * onTouch and, in erase mode, report the finger count through setPointerCount so one-finger drags
 * are left alone.
 */
package quanodor;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoom and pan of the photo under the sticker canvas: fits the drawable by the scale type (base matrix),
 * then applies the user's pinch and drag on top (support matrix); the view draws with the product.
 */
public class ImageMatrixController {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private ScaleChangeListener scaleChangeListener;
    private DragListener dragListener;
    private boolean zoomable = true;
    private boolean eraseMode;
    private int pointerCount;

    public ImageMatrixController(ImageView view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                if (target < MIN_SCALE || target > MAX_SCALE) {
                    // Example: at scale 4 a pinch factor of 1.5 would reach 6, so the factor
                    // becomes 5/4 = 1.25; the listener is told the clamped factor, not the raw
                    // one.
                    factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target)) / getScale();
                }
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        dragDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // With one finger in erase mode the scroll is not consumed, leaving the stroke to
                // the eraser; pointerCount is only as current as the last setPointerCount call.
                if (eraseMode && pointerCount < 2) {
                    return false;
                }
                // The detector reports distances as previous minus current position, so they are
                // negated to move the photo with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndApply();
                if (dragListener != null) {
                    dragListener.onDrag(-dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (dragListener != null) {
                    dragListener.onDragEnd(velocityX, velocityY);
                }
                // Returning false leaves the fling unconsumed; no momentum is applied here.
                return false;
            }
        });
    }

    public boolean onTouch(MotionEvent event) {
        if (!zoomable || view.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Drags are skipped during a pinch so the moving focus is not applied a second time as a
        // pan.
        if (!scaleDetector.isInProgress()) {
            dragDetector.onTouchEvent(event);
        }
        // Every event is consumed while zoom is on and a drawable is present.
        return true;
    }

    /** Whether the user has zoomed in from the fitted photo. */
    public boolean isActive() {
        // The small margin absorbs float error after zooming back to 1.
        return getScale() > MIN_SCALE + 0.001f;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Turning zoom on or off refits the photo and so drops any zoom.
        update();
    }

    /** In erase mode one finger erases and only two fingers move the photo. */
    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnViewDragListener(DragListener listener) {
        dragListener = listener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is refused because this class sets the matrix itself; null or an unchanged type
        // does nothing.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only the user matrix, so 1 means the fitted photo; the hypot of scale-x and skew-y
        // gives the scale even if the matrix were rotated.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Zooms to the given scale around the view's centre and tells the listener which layer is handled. */
    public void setScale(float scale, HandlingListener listener) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        // The factor is relative to the current scale (from 2 to 3 it is 1.5) and is applied about
        // the view centre.
        suppMatrix.postScale(factor, factor, view.getWidth() / 2f, view.getHeight() / 2f);
        checkAndApply();
        if (listener != null) {
            listener.onHandling(null);
        }
    }

    public Matrix getImageMatrix() {
        // The user matrix is applied after the fit, so its pinch focus and drag distances are in
        // view pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // The same Matrix instance is returned on each call and overwritten by the next; copy it
        // to keep it.
        return drawMatrix;
    }

    public RectF getDisplayRect() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(displayRect);
        // Like getImageMatrix, this returns one shared RectF that the next call overwrites.
        return displayRect;
    }

    /** New drawable or size: fit again and drop the zoom. */
    public void update() {
        updateBaseMatrix();
    }

    public void refresh() {
        update();
    }

    private void updateBaseMatrix() {
        Drawable drawable = view.getDrawable();
        baseMatrix.reset();
        // Both are reset, so any zoom or pan is lost on each refit.
        suppMatrix.reset();
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // While the view is unmeasured or has no drawable, the matrix stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (scaleType) {
                case CENTER:
                    baseMatrix.postTranslate((viewWidth - src.width()) / 2f, (viewHeight - src.height()) / 2f);
                    break;
                case CENTER_CROP: {
                    // Example: a 400x300 drawable in a 200x200 view scales by max(0.5, 0.667) =
                    // 0.667 to about 267x200, then moves left by about 33 to centre the overflow.
                    float scale = Math.max(viewWidth / src.width(), viewHeight / src.height());
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - src.width() * scale) / 2f, (viewHeight - src.height() * scale) / 2f);
                    break;
                }
                case FIT_START:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                default:
                    // FIT_CENTER and every other type not listed fall here.
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        view.setImageMatrix(getImageMatrix());
    }

    /** Keeps the zoomed photo covering the view where it can, then shows it. */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = view.getWidth();
            int height = view.getHeight();
            // An axis narrower than the view is centred, and a wider one is pulled so no gap shows
            // at either edge; example: in a view 1000 wide, a photo spanning 50 to 1550 gets dx =
            // -50.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into the user matrix, so it persists into the next gesture.
            suppMatrix.postTranslate(dx, dy);
        }
        view.setImageMatrix(getImageMatrix());
    }
}
