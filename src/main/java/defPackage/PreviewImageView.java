/*
 * Image view that draws through a matrix made of two parts: baseMatrix fits the bitmap centred in
 * the view, and zoomMatrix holds the pinch zoom on top. fitBitmap recomputes the fit whenever a
 * bitmap is shown or the size changes, and applyMatrix recombines the two parts. Every touch goes
 * to the scale detector, and each finger-down first notifies the DownListener.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows the taken picture fitted in the view; it can be pinched larger and is told when touched. */
public class PreviewImageView extends AppCompatImageView {

    public interface DownListener {
        void onDown();
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private DownListener downListener;
    /**
     * Current zoom factor, kept between 1 and 4 and matching the scale held in zoomMatrix.
     */
    private float zoom = 1f;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new factor to 1..4 and scales by the ratio, so zoomMatrix ends at the
                // clamped factor; for example, zoom 3.5 with factor 1.5 gives next 4 and a step of
                // 4/3.5 ≈ 1.14 around the focus point.
                float next = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                zoomMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                // At 1 the matrix is reset, dropping any offset left from zooming around a focus,
                // so the photo returns to its fitted position.
                if (zoom <= 1f) {
                    zoomMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
    }

    public void setDownListner(DownListener listener) {
        this.downListener = listener;
    }

    public void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Zoom is kept across bitmaps; call resetScale to clear it. If the view has no size yet,
        // onSizeChanged fits the bitmap later.
        fitBitmap();
    }

    public void resetScale() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    private void fitBitmap() {
        // Before layout, or without a drawable, there is nothing to fit against.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF source = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF target = new RectF(0, 0, getWidth(), getHeight());
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom focus points are in view coordinates.
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && downListener != null) {
            downListener.onDown();
        }
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later moves and the second finger reach the
        // scale detector.
        return true;
    }
}
