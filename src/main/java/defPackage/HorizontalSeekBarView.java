/*
 * Draws a horizontally scrolling ruler of 51 tick marks under a fixed centre marker, and maps the
 * ruler's horizontal shift to a progress value between minProgress and maxProgress. Touch drags
 * change offset, and each change is converted to a value and reported through OnSeekBarListener.
 * On release the offset is clamped or snapped, and lastOffset keeps it as the start of the next
 * drag. Spacing and the value per step are only computed in onMeasure, so setProgress before the
 * first measure is held in pendingProgress until a width is known.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AndroidUtils;

public final class HorizontalSeekBarView extends View {
    /**
     * Number of intervals on the ruler; ticks are drawn for indices 0 through stepCount, so there
     * are 51.
     */
    private final int stepCount = 50;
    private float maxProgress = 100f;
    private float minProgress;
    private OnSeekBarListener seekBarListener;
    private float lineWidthPx = 12f;
    /**
     * Gap between ticks, chosen in onMeasure so that stepCount intervals of lineWidth plus gap add
     * up to exactly viewWidth.
     */
    private float unitSpacing;
    /**
     * Progress covered by one tick interval, for example (100 - 0) / 50 = 2.
     */
    private float progressStep;
    /**
     * Horizontal shift of the ruler: 0 puts tick 0 under the centre and -viewWidth puts the last
     * tick there; values outside that range can occur while dragging.
     */
    private float offset;
    private float currentValue;
    private float touchDownX;
    /**
     * Offset at the end of the last gesture or setProgress, added to the drag distance of the next
     * move.
     */
    private float lastOffset;
    /**
     * Integer.MAX_VALUE marks "nothing pending"; any other value is applied once onMeasure knows
     * the width.
     */
    private float pendingProgress = Integer.MAX_VALUE;
    private int viewWidth;
    private int selectedLineColor;
    private int centerPointRadius;
    /**
     * When true the dot is fixed under the centre marker; when false it is drawn under the middle
     * tick and scrolls with the ruler.
     */
    private boolean centerPointSelect;
    private int progressColor;
    private int lowLineHeight;
    private int middleLineHeight;
    private int highLineHeight;
    private int lineWidth;
    private int centerPointMarginTop;
    private Paint progressPaint;
    private Paint selectedPaint;
    private Paint pointPaint;

    public HorizontalSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null context no attributes are read and every styled value falls back to its
        // resource default.
        TypedArray t = context != null ? context.obtainStyledAttributes(attrs, R.styleable.HorizontalSeekBarView) : null;
        selectedLineColor = t != null ? t.getColor(R.styleable.HorizontalSeekBarView_selectedLineColor, ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color)) :
                ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color);
        centerPointRadius = t != null ? (int) t.getDimension(R.styleable.HorizontalSeekBarView_centerPointRadius, getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius))
                : getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius);
        centerPointSelect = t != null && t.getBoolean(R.styleable.HorizontalSeekBarView_centerPointSelect, false);
        if (t != null) {
            t.recycle();
        }

        progressColor = ContextCompat.getColor(getContext(), R.color.horizontal_progress_color);
        lineWidthPx = AndroidUtils.dpToPx(getContext(), 6f);
        lowLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_low_line_height);
        middleLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_middle_line_height);
        highLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_high_line_height);
        lineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_line_width);
        centerPointMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_margin_top);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setColor(progressColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(lineWidth);
        selectedPaint.setColor(selectedLineColor);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(centerPointRadius);
        pointPaint.setColor(progressColor);
    }

    public final OnSeekBarListener getOnSeekBarListener() {
        return seekBarListener;
    }

    public final void setOnSeekBarListener(OnSeekBarListener onSeekBarListener) {
        seekBarListener = onSeekBarListener;
    }

    /**
     * Action codes 0, 1 and 2 are DOWN, UP and MOVE. Returning true for every action keeps MOVE
     * and UP events coming after DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // The offset is not clamped during the drag, so the ruler can be pulled past
                    // either end until release; progressFromOffset clamps the reported value
                    // instead.
                    offset = event.getX() - touchDownX + lastOffset;
                    notifyProgress(offset);
                    invalidate();
                }
            } else {
                // On release, an offset beyond either end is pinned to that end and reported,
                // while an offset inside the range is snapped to a tick or half tick.
                if (offset > 0) {
                    offset = 0.0f;
                    notifyProgress(offset);
                    invalidate();
                } else if (offset < (-viewWidth)) {
                    offset = -viewWidth;
                    notifyProgress(offset);
                    invalidate();
                } else {
                    // The snap only moves and redraws the ruler without calling notifyProgress,
                    // and lastOffset below records the snapped position.
                    snapToNearestStep();
                }
                lastOffset = offset;
                OnSeekBarListener listener = seekBarListener;
                if (listener != null) {
                    listener.onStopTracking();
                }
            }
        } else {
            touchDownX = event.getX();
        }
        return true;
    }

    /**
     * Rounds the offset to the nearest whole tick if within 0.2 of one, otherwise to the half-tick
     * point. Example with a pitch of 20px and matching widths: offset -303 gives position 15.15
     * and snaps to -300, while offset -310 gives 15.5 and stays at -310.
     */
    private void snapToNearestStep() {
        if ((offset > 0) || (offset < -viewWidth)) {
            return;
        }
        // Position measured in tick pitches. It reduces to -offset / pitch when getWidth() equals
        // viewWidth.
        double position = (float) (getWidth() / 2f - viewWidth / 2f - offset) / (lineWidth + unitSpacing);
        if ((position < 0 - 0.2) && (position > stepCount + 0.2)) {
            return;
        }
        double floor = Math.floor(position);
        double deltaDown = position - floor;
        if (deltaDown < 0.2) {
            offset = -(float) floor * (lineWidth + unitSpacing);
            invalidate();
            return;
        }
        if (deltaDown > 1 - 0.2) {
            offset = -((float) floor + 1f) * (lineWidth + unitSpacing);
            invalidate();
            return;
        }
        offset = -((float) floor + 0.5f) * (lineWidth + unitSpacing);
        invalidate();
    }

    public final void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public final void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Listeners hear only real value changes, so repeated MOVE events at the same value produce a
     * single callback.
     */
    private void notifyProgress(float offset) {
        float progress = progressFromOffset(offset);
        if (currentValue == progress) {
            return;
        }
        currentValue = progressFromOffset(offset);
        OnSeekBarListener listener = seekBarListener;
        if (listener != null) {
            listener.onProgressChanged(currentValue);
        }

    }

    /**
     * Spacing, step size and any pending progress are recomputed only when the measured width
     * differs from the previous one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() == this.viewWidth) {
            return;
        }
        this.viewWidth = getMeasuredWidth();

        // Example: a width of 1000px with lineWidth 4 gives (1000 - 200) / 50 = 16px per gap, so
        // the pitch is 20px.
        unitSpacing = (float) (viewWidth - (lineWidth * stepCount)) / stepCount;
        // Uses the min and max set at this point, so setMaxProgress and setMinProgress need to be
        // called before the width is first measured or changes.
        progressStep = (maxProgress - minProgress) / stepCount;
        if (this.pendingProgress != Integer.MAX_VALUE) {
            setOffsetForProgress(pendingProgress);
            pendingProgress = Integer.MAX_VALUE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i <= stepCount; i++) {
            // The tick at index i sits i pitches right of the view's horizontal centre, shifted by
            // offset.
            float x = (offset + (lineWidth * i + i * unitSpacing)) + (float) viewWidth / 2;
            int startY, endY;
            // Every tenth tick is drawn at the middle height and the others at the low height. All
            // ticks share a bottom edge at highLineHeight.
            if ((i % 10) == 0) {
                startY = highLineHeight - middleLineHeight;
                endY = highLineHeight;
            } else {
                startY = highLineHeight - lowLineHeight;
                endY = highLineHeight;
            }
            int centerX = getWidth() / 2;
            if (isEnabled()) {
                // lines fade out towards both edges
                if (x <= centerX) {
                    // Alpha rises linearly from 0 at the left edge to 255 at the centre, then
                    // falls back to 0 at the right edge. Example: with centerX 500, a tick at x
                    // 250 gets 127.
                    progressPaint.setAlpha((int) (255 * x / centerX));
                } else if (x >= centerX) {
                    progressPaint.setAlpha((int) (255 - (x - centerX) * 255 / centerX));
                } else {
                    progressPaint.setAlpha(255);
                }
                selectedPaint.setAlpha(255);
                pointPaint.setAlpha(255);
            } else {
                // Disabled state dims all three paints to 30%, which truncates to an alpha of 76.
                float alpha = 0.3f * 255;
                progressPaint.setAlpha((int) alpha);
                selectedPaint.setAlpha((int) alpha);
                pointPaint.setAlpha((int) alpha);
            }
            canvas.drawLine(x, startY, x, endY, progressPaint);
            // stepCount / 2 is tick 25, so the moving dot marks the middle of the range.
            if (!centerPointSelect && i == stepCount / 2) {
                canvas.drawCircle(x, highLineHeight + centerPointMarginTop + centerPointRadius, centerPointRadius, pointPaint);
            }
        }
        // Fixed centre marker drawn over the ticks; the value read off is whichever tick lies
        // under it.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, highLineHeight, selectedPaint);

        if (centerPointSelect) {
            canvas.drawCircle(getWidth() / 2f, highLineHeight + centerPointMarginTop, centerPointRadius, pointPaint);
        }


    }


    /**
     * Before the first measure the pitch is unknown, so the value is stored and a layout is
     * requested to apply it.
     */
    public final void setProgress(float progress) {
        if (viewWidth <= 0) {
            this.pendingProgress = progress;
            requestLayout();
            return;
        }
        setOffsetForProgress(progress);
        invalidate();
    }

    public final float getProgress() {
        // Reads lastOffset, so during a drag this returns the value from before the drag started.
        return progressFromOffset(lastOffset);
    }

    private void setOffsetForProgress(float p) {
        // Inverse of progressFromOffset. Example with min 0, step 2 and pitch 20: a progress of 30
        // is 15 steps, giving an offset of -300.
        this.offset = -((p - minProgress) / progressStep) * (lineWidth + unitSpacing);
        this.lastOffset = this.offset;
    }

    /**
     * Converts the offset magnitude in pitches to steps of progressStep above minProgress. The
     * clamp to 0 or viewWidth is decided by the field this.offset, not by the parameter.
     */
    private float progressFromOffset(float offset) {
        float calculatedOffset = Math.abs(offset);
        if (this.offset >= 0) {
            calculatedOffset = 0;
        } else if (this.offset <= -viewWidth) {
            calculatedOffset = viewWidth;
        }
        return calculatedOffset / (lineWidth + unitSpacing) * progressStep + minProgress;
    }

    public interface OnSeekBarListener {
        void onProgressChanged(float value);

        void onStopTracking();
    }
}
