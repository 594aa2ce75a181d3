/*
 * A circular swatch view that draws a filled disc in one colour. When selected and given an inner
 * radius smaller than a non-zero outer radius, it draws a smaller inner dot surrounded by a ring
 * instead. The three-argument constructor reads the radii and colour from TextColorView styleable
 * attributes and sets the stroke width to the gap between the radii. setContentBackgroundColor
 * recolours both paints, and onDraw chooses the shape each time it draws.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.belsaren.quanodor.free.lenovo.R;


public final class RingView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private int contentBackground;
    private int outerRadius;
    private int innerRadius;

    public RingView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, Object marker) {
        // Bit 2 of mask drops the attributes and bit 4 forces defStyleAttr to 0; marker is
        // ignored. The two-argument constructor passes mask 4.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setContentBackgroundColor(int color) {
        this.contentBackground = color;
        this.fillPaint.setColor(this.contentBackground);
        this.strokePaint.setColor(this.contentBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates are half the smaller side, so in a non-square view the circle
        // sits in the top-left square. n is that side minus twice the larger of start and end
        // padding. Example: 100x80 with padding 8 gives centre (40,40) and n 64.
        int min = Math.min(this.getHeight(), this.getWidth());
        float f = (float)min / 2.0f;
        int n = min - 2 * Math.max(super.getPaddingStart(), super.getPaddingEnd());
        // The clamp writes back to the field, so it persists across later draws.
        if (this.outerRadius > n) {
            this.outerRadius = n;
        }
        // Without a valid ring only the filled circle is drawn; a selected view shows the inner dot and the ring
        if (this.innerRadius >= this.outerRadius || this.outerRadius == 0) {
            if (canvas != null) {
                canvas.drawCircle(f, f, (float)n / 2.0f, this.fillPaint);
            }
        }
        else if (super.isSelected()) {
            if (canvas != null) {
                canvas.drawCircle(f, f, (float)this.innerRadius, this.fillPaint);
            }
            if (canvas != null) {
                // The stroke is centred at the mean of the two radii plus half the stroke width.
                // Example: inner 10 and outer 20 give stroke 10 and radius 15 + 5 = 20.
                canvas.drawCircle(f, f, (float)(this.outerRadius + this.innerRadius) / 2.0f + this.strokePaint.getStrokeWidth() / 2.0f, this.strokePaint);
            }
        }
        else if (canvas != null) {
            canvas.drawCircle(f, f, (float)n / 2.0f, this.fillPaint);
        }
        super.onDraw(canvas);
    }

    public RingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,  0,  4,  null);
    }

    public RingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextColorView, defStyleAttr, 0);
        this.contentBackground = typedArray.getColor(R.styleable.TextColorView_content_background,  0);
        this.innerRadius = typedArray.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_inner_radius,  0);
        this.outerRadius = typedArray.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_outer_radius,  0);
        typedArray.recycle();
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.contentBackground);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(this.contentBackground);
        // The stroke width is fixed here from the attribute radii and is not recomputed when
        // onDraw clamps outerRadius.
        this.strokePaint.setStrokeWidth((float)(this.outerRadius - this.innerRadius));
    }
}
