/*
 * Spinner view that draws a 270-degree, round-capped arc inset by half its stroke width. Each
 * frame it advances the start angle 8 degrees and, while the view is visible, requests the next
 * frame, so the arc turns for as long as it is shown.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A turning arc: the loading dialog's spinner, drawn with the colour resource and line width (dp) it is given. */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setLineWidth(2);
    }

    public void setPaintColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setLineWidth(int dp) {
        paint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer edge of the stroke inside the view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        // The angle wraps at 360; e.g. 356 becomes 4.
        startAngle = (startAngle + 8) % 360;
        // Only a visible view schedules another frame. Once hidden, the loop stops until something
        // invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
