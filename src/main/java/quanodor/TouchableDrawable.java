/*
 * A DrawableSticker that forwards scroll and tap events to the listener set with setIconEvent,
 * returning false when none is set. It also stores an x,y position, a radius read through
 * getRadius, and the int given to the constructor, which getPosition returns.
 */
package quanodor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.ellevan.edit.ui.StoryEditCanvasView;
import com.ellevan.edit.widget.CanvasTouchListener;
import com.ellevan.edit.widget.DrawableSticker;

public class TouchableDrawable extends DrawableSticker implements CanvasTouchListener {

    private float lastX;


    private float lastY;

    private int alpha = 0;

    /**
     * Defaults to 12 dp converted to pixels with the app context when the object is created;
     * getRadius returns it and setScaleLimit replaces it.
     */
    private float scaleLimit = AndroidUtils.dpToPx(AppContext.getAppContext(), 12);

    private CanvasTouchListener touchListener;
    private float minScale = 10;


    /**
     * The paint argument is ignored; drawing goes through super.draw(canvas) alone.
     */
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas);
    }


    public TouchableDrawable(Drawable drawable, int alpha) {
        super(drawable);
        this.alpha = alpha;
    }

    public float getX() {
        return lastX;
    }

    public void setX(float lastX) {
        this.lastX = lastX;
    }

    public float getY() {
        return lastY;
    }

    public void setY(float lastY) {
        this.lastY = lastY;
    }

    public float getRadius() {
        return scaleLimit;
    }

    public void setScaleLimit(float scaleLimit) {
        this.scaleLimit = scaleLimit;
    }

    @Override
    public boolean onScroll(StoryEditCanvasView canvasView, MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
        if (touchListener != null) {
            return touchListener.onScroll(canvasView, me1, me2, distanceX, distanceY);
        }
        return false;
    }


    /** a drag that started on the icon */
    public boolean onDrag(StoryEditCanvasView canvasView, MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
        // A drag takes the same route as a scroll, so the listener's onScroll handles both.
        return onScroll(canvasView, me1, me2, distanceX, distanceY);
    }

    @Override
    public boolean onTap(StoryEditCanvasView canvasView, MotionEvent me) {
        if (touchListener != null) {
            return touchListener.onTap(canvasView, me);
        }
        return false;
    }

    public void setIconEvent(CanvasTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Returns the int passed to the constructor as alpha.
     */
    public int getPosition() {
        return alpha;
    }
}
