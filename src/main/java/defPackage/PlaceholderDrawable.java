/*
 * Drawable that caches its image in a bitmap sized to its bounds. The bitmap has a background
 * colour and the default_placeholder image centred in it. The bitmap is rebuilt on every bounds
 * change, or lazily on the first draw if none exists, and is then blitted with the paint. That
 * paint is the one that setAlpha and setColorFilter change.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.StringDecryptor;

/**
 * 自定义占位图实现。
 * 占位图分为两部分：背景颜色，以及居中绘制的占位图片。
 */
public class PlaceholderDrawable extends Drawable {
    /**
     * Off-screen canvas reused across rebuilds; it is pointed at each new bitmap.
     */
    private Canvas canvas;
    private Paint paint;
    /**
     * Cached rendering; it stays null until bounds are non-empty and allocation succeeds.
     */
    private Bitmap bitmap;
    private Context context;

    public PlaceholderDrawable(Context context) {
        paint = new Paint();
        canvas = new Canvas();
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        // Builds lazily when onBoundsChange has not produced a bitmap yet.
        if (bitmap == null) {
            drawPlaceholder(getBounds());
        }
        if (bitmap == null) {
            return;
        }
        // Drawn at (0,0) of the target canvas, not at the bounds' left and top.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * 绘制一张bitmap用于做占位图展示
     */
    private void drawPlaceholder(Rect bounds) {
        // Empty bounds return before the recycle step, so the previous bitmap is kept.
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        if (bitmap != null) {
            // Frees the old pixels before allocating a replacement of the new size.
            bitmap.recycle();
            bitmap = null;
        }
        float width = bounds.width();
        float height = bounds.height();
        try {
            try {
                bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                //尺寸不可用时，按屏幕宽度的80%和1.91的宽高比兜底
                int defaultWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                // Example: a 1080-pixel-wide screen gives 864 wide and 864/1.91 = 452.3, truncated
                // to 452 high.
                int defaultHeight = (int) (defaultWidth / 1.91);
                bitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
            }
        } catch (Throwable e) {

        }
        // Any other throwable from allocation leaves bitmap null, and the drawable then draws
        // nothing.
        if (bitmap == null) {
            return;
        }
        // The background and image below are sized and centred with the bounds' width and height,
        // even when the fallback size was used.
        canvas.setBitmap(bitmap);
        Bitmap placeholderDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_placeholder);
        // If the resource cannot be decoded, the new bitmap is kept but left blank.
        if (placeholderDrawable == null){
            return;
        }
        Paint placeholderPaint = new Paint();
        placeholderPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        //绘制背景色
        canvas.drawRect(0, 0, width, height, placeholderPaint);
        //绘制对应需要展示的图片
        int top = ((int) height - placeholderDrawable.getHeight()) / 2;
        canvas.drawBitmap(placeholderDrawable, (width - placeholderDrawable.getWidth()) / 2.0f,
                top, placeholderPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawPlaceholder(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as opaque even though setAlpha changes the paint.
        return PixelFormat.OPAQUE;
    }
}
