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

    private float scaleLimit = AndroidUtils.dpToPx(AppContext.getAppContext(), 12);

    private CanvasTouchListener touchListener;
    private float minScale = 10;


    public void drawWithPaint(Canvas canvas, Paint paint) {
        super.draw(canvas);
    }


    public TouchableDrawable(Drawable drawable, int alpha) {
        super(drawable);
        this.alpha = alpha;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public float getScaleLimit() {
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


    @Override
    public boolean onTap(StoryEditCanvasView canvasView, MotionEvent me) {
        if (touchListener != null) {
            return touchListener.onTap(canvasView, me);
        }
        return false;
    }

    public void setListener(CanvasTouchListener listener) {
        this.touchListener = listener;
    }

    public int getAlpha() {
        return alpha;
    }
}
