/*
 * Draws a 2x zoom of a bitmap, centred on a touch point, inside a square border. A filled dot with
 * a white ring marks the middle. setBitmap sets the source, and setTouchPoint moves the focus and
 * redraws. Nothing is drawn while no bitmap is set.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import quanodor.AndroidUtils;
import quanodor.GraffitiView;
import quanodor.ImageUtils;
import quanodor.StringDecryptor;

public class MagnifierView extends View {

    private Bitmap sourceBitmap;
    /**
     * Static, so all instances share it. It starts from 160 dp and is replaced by the measured
     * width in every onMeasure.
     */
    private static int magnifierSize = 160;
    private final int borderWidth;
    private final Matrix matrix = new Matrix();
    private int touchX, touchY;
    Paint borderPaint;
    Paint centerPaint;
    int centerBlueRadius;
    GraffitiView graffitiView;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        magnifierSize = AndroidUtils.dpToPx(getContext(), 160f);
        borderWidth = AndroidUtils.dpToPx(getContext(), 1f);
        // The matrix is reset in every draw, so this starting scale is replaced before it is used.
        matrix.setScale(2f, 2f);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(AndroidUtils.dpToPx(context, 2f));

        centerPaint = new Paint();
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
        centerBlueRadius = (int) ImageUtils.dpToPx(getContext(), 9f);
    }

    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setCenterBlueRadius(int radius) {
        centerBlueRadius = radius;
    }

    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    public void setTouchPoint(float x, float y) {
        touchX = (int) x;
        touchY = (int) y;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        magnifierSize = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != sourceBitmap) {
            matrix.reset();
            // Scaling by 2 about pivot (2·touch − size/2) maps the touch point to the middle of
            // the view. Example: touchX 100 and size 320 give a pivot of 40, and 2·100 − 40 = 160,
            // which is the centre.
            matrix.postScale(2f, 2f, 2 * touchX - magnifierSize / 2f, 2 * touchY - magnifierSize / 2f);
            canvas.drawBitmap(sourceBitmap, matrix, null);
            // The border is a stroke around the full square of the measured width.
            canvas.drawRect(0, 0, magnifierSize, magnifierSize, borderPaint);
            drawCenterCircle(canvas);
        }
    }

    /**
     * Draws the fill and the ring with the same radius, so the white stroke straddles the edge of
     * the dot. The fill colour is parsed from a stored string, and Color.parseColor throws
     * IllegalArgumentException if the string is not a valid colour.
     */
    private void drawCenterCircle(Canvas canvas) {
        // 中心圆填充
        centerPaint.setStyle(Paint.Style.FILL);
        // The paint is shared between both passes, so style, width and colour are set again on
        // every draw.
        centerPaint.setStrokeWidth(0);
        centerPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        canvas.drawCircle(getWidth() / 2.f, getHeight() / 2.f, centerBlueRadius, centerPaint);
        // 白色边框
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setStrokeWidth(borderWidth);
        centerPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2.f, getHeight() / 2.f, centerBlueRadius, centerPaint);
    }
}
