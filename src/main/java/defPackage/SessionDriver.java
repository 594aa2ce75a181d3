/*
 * Shows one photo of a pager that can be pinch-zoomed and panned once zoom is enabled. baseMatrix
 * fits the whole photo in the view, zoomMatrix holds the user's zoom and pan, and applyMatrix sets
 * their product as the image matrix. Zoom stays between 1 and 4, and falling back to 1 drops any
 * pan. The edge tests tell the pager when the photo's left or right edge is in view. A single tap
 * is passed to the listener.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** A photo of the preview pager: pinch to zoom, drag to pan, and tells the pager which edges it reached. */
public class SessionDriver extends AppCompatImageView {

    /** Told when the photo is tapped once. */
    public interface ViewerListener {
        void onSingleTap();
    }

    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds only what the user added; it is applied after baseMatrix, so it works in view
     * coordinates.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ViewerListener listener;
    private boolean zoomEnabled;
    /**
     * Tracks the total scale held in zoomMatrix, so the clamp in onScale can work on the total
     * rather than on each step.
     */
    private float zoom = 1f;

    public SessionDriver(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                // Scaling by next/zoom brings the total to exactly next: from 2 with factor 1.5 it
                // posts 1.5 to reach 3, and at 4 with factor 1.2 it posts 1 and stays at 4.
                zoomMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                // Back at 1, any pan is thrown away so the photo returns to its fitted place.
                if (zoom <= 1f) {
                    zoomMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    // GestureDetector gives the distance as previous minus current position, so it
                    // is negated to move the photo with the finger; panning only happens while
                    // zoomed.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setListener(ViewerListener listener) {
        this.listener = listener;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        reset();
    }

    /** Back to the whole photo fitted in the view. */
    public void reset() {
        zoom = 1f;
        zoomMatrix.reset();
        // The fit needs a drawable and a laid-out size; if either is missing, nothing changes and
        // the scale type stays as it was.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            setScaleType(ScaleType.MATRIX);
            RectF source = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            // CENTER scales the photo evenly until it fits inside the view, and centres it.
            baseMatrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            applyMatrix();
        }
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    private RectF displayRect() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // Maps the intrinsic bounds through the current image matrix to get where the photo sits
        // in the view.
        getImageMatrix().mapRect(rect);
        return rect;
    }

    /** Whether the photo's left edge is in view (a swipe to the right may turn the page). */
    public boolean isLeftHit(float x, float y) {
        RectF rect = displayRect();
        // The check allows 1px of slack; with no drawable or no zoom, the edge always counts as
        // reached, so the pager can turn the page.
        return rect == null || zoom <= 1f || rect.left >= -1f;
    }

    /** Whether the photo's right edge is in view (a swipe to the left may turn the page). */
    public boolean isRightHit(float x, float y) {
        RectF rect = displayRect();
        return rect == null || zoom <= 1f || rect.right <= getWidth() + 1f;
    }

    public boolean isDraggable(float x, float y) {
        // isDraggable and hasScale give the answers of the left and right edge tests, whatever the
        // x and y.
        return isLeftHit(x, y);
    }

    public boolean hasScale(float x, float y) {
        return isRightHit(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom off, the touch gets the image view's default handling.
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // This catches a bitmap set before layout, when reset could not fit it yet, and fits
            // it on the first touch.
            reset();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoom is on, every event is consumed so both detectors see the whole gesture.
        return true;
    }
}
