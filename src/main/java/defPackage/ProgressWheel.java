/*
 * Draws a grey stroked arc spanning 100 degrees inside the largest centred square of the view, and
 * spins it. Each drawn frame moves the start angle 8 degrees forward and asks for the next frame,
 * so the arc keeps turning for as long as the view stays visible.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The spinning arc the ad dialog shows while it waits. */
public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        barPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the square side, but never under 2px; a 120px square gives a
        // 10px stroke.
        float stroke = Math.max(2f, size / 12f);
        barPaint.setStrokeWidth(stroke);
        // The arc is inset by one stroke width so its edge stays inside the view; in a 200x120
        // view, size 120 and stroke 10 give the bounds 50,10 to 150,110.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(bounds, angle, 100f, false, barPaint);
        // A frame is only requested while visible, so once the view is hidden the loop ends; the
        // modulo keeps the angle within 0..360.
        if (getVisibility() == VISIBLE) {
            angle = (angle + 8f) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
