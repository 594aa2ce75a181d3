/*
 * Keeps a zoom step between 0 and zoomMax and a matching scale between 1 and 2, with scale = 1 +
 * zoom / zoomMax. The caller passes pinch events to onScaleBegin, onScale and onScaleEnd, which
 * mark zooming, turn the pinch factor into a new step and report it through the listener.
 * setZoomMax must come before setZoom for the scale to match. While zooming, onDraw prints the
 * value from setZoomValue, and onMeasure shrinks one side to the set aspect ratio.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.belsaren.quanodor.free.model.AspectRatio;

import java.util.Locale;

/** Pinch zoom of the camera: turns the pinch into a zoom step and shows the zoom value while zooming. */
public class ZoomRender extends View {

    public interface Listener {
        void onZoomChanged(int zoom);

        void onZoomStart();

        void onZoomEnd();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private AspectRatio aspectRatio;
    private int zoomMax;
    private int zoom;
    private int zoomValue = 100;
    private float scale = 1f;
    private boolean zooming;

    public ZoomRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnZoomChangeListener(Listener listener) {
        this.listener = listener;
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        // With zoomMax 60, setZoom(30) gives scale 1.5; while zoomMax is 0 the scale stays 1.
        this.scale = zoomMax > 0 ? 1f + zoom / (float) zoomMax : 1f;
    }

    /** Zoom shown to the user, in hundredths (100 = 1.0x). */
    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
        invalidate();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        zooming = true;
        if (listener != null) {
            listener.onZoomStart();
        }
        invalidate();
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // The scale is clamped to 1..2 and rounded back to a step. Scale 1.5 times factor 1.2
        // gives 1.8, so with zoomMax 60 the zoom becomes 48.
        scale = Math.max(1f, Math.min(2f, scale * detector.getScaleFactor()));
        int newZoom = Math.round((scale - 1f) * zoomMax);
        // The listener hears only real step changes, not every pinch event.
        if (newZoom != zoom) {
            zoom = newZoom;
            if (listener != null) {
                listener.onZoomChanged(zoom);
            }
        }
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        zooming = false;
        if (listener != null) {
            listener.onZoomEnd();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio != null && width > 0 && height > 0) {
            // Fits the ratio inside the given size using integer math. For 4:3 in 1080x1920, 1080
            // < 2560, so the height becomes 3 * 1080 / 4 = 810.
            if (width < aspectRatio.getNumerator() * height / aspectRatio.getDenominator()) {
                height = aspectRatio.getDenominator() * width / aspectRatio.getNumerator();
            } else {
                width = aspectRatio.getNumerator() * height / aspectRatio.getDenominator();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (zooming) {
            // A zoomValue of 150 prints as 1.5x; Locale.US keeps the decimal point a dot.
            String text = String.format(Locale.US, "%.1fx", zoomValue / 100f);
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
