/*
 * Hosts a drawable indicator object and sizes itself to 45dp unless the parent dictates otherwise.
 * Drawing and animation are delegated to the indicator, while the view only supplies the shared
 * paint and lifecycle signals. Animations start on the first layout after a stop and on window
 * attach. They stop on detach or when this view itself becomes non-visible.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.belsaren.quanodor.free.lenovo.R;

public class IndicatorView extends View {

    Paint paint;
    int indicatorStyle, indicatorColor;
    IndicatorBaseAlt indicator;
    /**
     * Set on the first layout so start runs once; stop clears it so the next layout starts
     * animating again.
     */
    private boolean laidOut;
    private AppResourcesCache indicatorHelper;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        indicatorHelper = AppResourcesCache.getInstance(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PuckUGetNeedleView);
        // A style value of 13, which is also the default, is the one initIndicator turns into a
        // BarIndicatorAlt.
        indicatorStyle = a.getInt(R.styleable.PuckUGetNeedleView_indicator, 13);
        indicatorColor = a.getColor(R.styleable.PuckUGetNeedleView_indicator_color, 0xFFffffff);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initIndicator();
    }

    public void setIndicatorColor(int indicatorColor) {
        // The new colour reaches the paint the indicator draws with; no redraw is requested here.
        this.indicatorColor = indicatorColor;
        paint.setColor(indicatorColor);
    }

    /**
     * indicator stays null for any other style value, and the setView call below relies on it
     * having been assigned.
     */
    private void initIndicator() {
        if (indicatorStyle == 13) {
            indicator = new BarIndicatorAlt();
        }
        indicator.setView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = measureSize(dpToPx(45), widthMeasureSpec);
        heightMeasureSpec = measureSize(dpToPx(45), heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the default at the parent's size, and
     * UNSPECIFIED uses the default. Example: at density 2 the default is 90px, and under AT_MOST
     * 60 the result is 60.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only visibility changes of this view itself stop the animators; changes reported for an
        // ancestor are ignored.
        if (changedView == this && visibility != View.VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    void drawIndicator(Canvas canvas) {
        if (indicator != null) indicator.draw(canvas, paint);
    }

    void start() {
        if (indicator != null) indicator.startAnimators();
    }

    void stop() {
        laidOut = false;
        if (indicator != null) indicator.cancelAnimators();
    }

    private int dpToPx(int dpValue) {
        // Truncates rather than rounds, so 45dp at density 1.5 gives 67px.
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density);
    }
}
