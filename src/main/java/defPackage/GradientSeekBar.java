/*
 * A SeekBar that draws its own thin track line and then a gradient segment between the last
 * position set by setProgressSmooth and the current progress, before the default drawing is laid
 * over it. The gradient runs from the start color to the end color in the direction the progress
 * moved. Progress values are multiplied by 0.49 and mapped onto a scale of 49 across the measured
 * width, so progress 50 becomes 24.5 and lands at half the width.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.AppContext;
import quanodor.DpUtils;

public class GradientSeekBar extends AppCompatSeekBar {

    /**
     * The denominator for turning scaled progress into an x position; with the 0.49 factor,
     * progress 100 maps to 49, the full measured width.
     */
    private final int maxProgress;
    private Paint paint;
    /**
     * The scaled starting point of the gradient segment; progressX is its x position and onMeasure
     * recomputes it when the size changes.
     */
    private float lastProgress = 0;
    private float progressX;
    private float centerY;
    private int startColor;
    private int endColor;
    private int lineInset;

    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxProgress = 49;
        paint = new Paint();
        paint.setStrokeWidth(DpUtils.dp2px(AppContext.getAppContext(), 1.5f));
        startColor = getResources().getColor(R.color.seek_bar_gradient_start);
        endColor = getResources().getColor(R.color.seek_bar_gradient_end);
        lineInset = DpUtils.dp2px(AppContext.getAppContext(), 4.0f);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getMeasuredHeight() * 0.5f;
        progressX = 1.0f * lastProgress / maxProgress * getMeasuredWidth();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float showProgress = getProgress() * 0.49f;
        paint.setShader(null);
        paint.setColor(getResources().getColor(R.color.seek_bar_track));
        canvas.drawLine(lineInset, centerY, getWidth() - lineInset, centerY, paint);
        // Nothing is drawn when progress equals the last smooth position. Moving forward draws
        // from progressX to lineInset short of the new x; moving back draws from lineInset past
        // the new x to progressX with the colors reversed.
        if (showProgress != lastProgress) {
            float endX = 1.0f * showProgress / maxProgress * getMeasuredWidth();
            if (showProgress > lastProgress) {
                paint.setShader(new LinearGradient(progressX, centerY, endX - lineInset, centerY, startColor, endColor, Shader.TileMode.MIRROR));
                canvas.drawLine(progressX, centerY, endX - lineInset, centerY, paint);
            } else {
                paint.setShader(new LinearGradient(endX + lineInset, centerY, progressX, centerY, endColor, startColor, Shader.TileMode.MIRROR));
                canvas.drawLine(endX + lineInset, centerY, progressX, centerY, paint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * progressSmooth uses the same 0 to 100 scale as progress and fixes where the segment starts,
     * while progress fixes where it ends; invalidate triggers onDraw to paint the segment.
     */
    public void setProgressSmooth(float progressSmooth, int progress) {
        float showProgress = progressSmooth * 0.49f;
        lastProgress = showProgress;
        progressX = 1.0f * showProgress / maxProgress * getMeasuredWidth();
        setProgress(progress);
        invalidate();
    }
}
