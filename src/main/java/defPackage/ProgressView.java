/*
 * Draws a rounded horizontal bar: a translucent track across the full width, and a blue fill whose
 * width is the progress fraction. A centred percentage label is added when fixedPercentage is set.
 * setProgress clamps its input to 0..1, and each setter invalidates so the next onDraw shows the
 * change.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal progress bar; with a fixed percentage it also writes the percent in its middle. */
public class ProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean fixedPercentage;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33000000);
        barPaint.setColor(0xFF3D7CF7);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Progress from 0 to 1. */
    public void setProgress(float progress) {
        // Out-of-range input is clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setFixedPercentage(boolean fixedPercentage) {
        this.fixedPercentage = fixedPercentage;
        invalidate();
    }

    public void reset() {
        setProgress(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully rounded ends to both the track and the
        // fill.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The fill width is the view width times progress; 0.25 on a 200 px view fills 50 px.
        rect.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        if (fixedPercentage) {
            // Centres the text vertically by shifting the baseline by the middle of ascent and
            // descent; with ascent -12 and descent 3 on a 20 px view, y = 10 + 4.5 = 14.5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // Math.round turns 0.456 into 46%.
            canvas.drawText(Math.round(progress * 100) + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
