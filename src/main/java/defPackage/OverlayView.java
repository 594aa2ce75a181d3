/*
 * Draws a white ring of 36 dp radius and 2 dp stroke centred on a point, shown by showFocus and
 * hidden by clear. Both calls only store state and invalidate, and onDraw paints the ring when it
 * is shown.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Focus indicator over the camera preview: a ring at the tapped point while the camera focuses. */
public class OverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean showing;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Stroke width and ring radius are given in dp and turned into pixels with the screen
        // density, e.g. 2 dp at density 3 is 6 px.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    /**
     * Coordinates are in this view's pixels; a new call moves the ring there.
     */
    public void showFocus(int x, int y) {
        focusX = x;
        focusY = y;
        showing = true;
        invalidate();
    }

    public void clear() {
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawCircle(focusX, focusY, 36f * getResources().getDisplayMetrics().density, paint);
        }
    }
}
