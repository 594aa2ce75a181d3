/*
 * Draws a round marker centred in the view. It paints a hairline white circle, a white ring
 * strokeWidth pixels wide and a filled red disc, plus an icon bitmap in the middle when
 * needCenterCross is set. setRadius resizes the view to the circle's diameter.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;

public class CenterCrossCircleView extends View {

    private Paint paint;
    private int radius;
    private int strokeWidth = 2;
    private Bitmap iconBitmap;
    private boolean needCenterCross;

    public CenterCrossCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        // A stroke width of 0 draws a one-pixel hairline; with radius 20 and strokeWidth 2 this
        // circle has radius 18.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);

        // 画边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The stroke is centred at 18 + 1 = 19, so the 2-px ring spans radius 18 to 20 and stays
        // inside the 40-px view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth + strokeWidth / 2f, paint);

        //画中心
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_red));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);

        // 画icon
        if (needCenterCross) {
            if (iconBitmap == null || iconBitmap.isRecycled()) {
                // Decoded lazily, and again if the cached bitmap was recycled.
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.x3);
            }
            canvas.drawBitmap(iconBitmap, getWidth() / 2f - iconBitmap.getWidth() / 2f, getHeight() / 2f - iconBitmap.getHeight() / 2f, null);
        }

    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Requires layout params to exist already, meaning the view must have a parent; the view
        // becomes a square twice the radius on each side.
        getLayoutParams().width = radius * 2;
        getLayoutParams().height = radius * 2;
        requestLayout();
    }

    public void setNeedCenterCross(boolean needCenterCross) {
        this.needCenterCross = needCenterCross;
        invalidate();
    }
}
