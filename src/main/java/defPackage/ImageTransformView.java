/*
 * Shows a bitmap through a single Matrix that callers change step by step with postTranslate,
 * postScale and postRotate. Each step is applied after the earlier ones, in view coordinates, and
 * is pushed to the view at once. Setting a new bitmap resets the matrix and tells the listener
 * whether a picture arrived. Rotate and scale steps report the resulting angle or scale, both read
 * back from the matrix through MatrixUtils. Subclasses can use getImageCorners to find where the
 * picture now lies on the view.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that shows its picture through a matrix that the code turns, scales and moves. */
public class ImageTransformView extends AppCompatImageView {

    /** told when a picture is set and when the matrix turns or scales */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    /**
     * Only matrix used for drawing; every change is followed by setImageMatrix so the view redraws
     * with it.
     */
    protected final Matrix currentMatrix = new Matrix();
    protected Bitmap bitmap;
    protected TransformImageListener transformListener;

    public ImageTransformView(Context context) {
        this(context, null);
    }

    public ImageTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX scale type the view ignores setImageMatrix and fits the picture itself.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // A new picture starts untransformed, drawn at the view's top left at its own pixel size.
        currentMatrix.reset();
        setImageMatrix(currentMatrix);
        if (transformListener != null) {
            if (bm != null) {
                transformListener.onLoadComplete();
            } else {
                // A null bitmap counts as a failed load, so the listener hears of it instead of
                // getting a success.
                transformListener.onLoadFailure(new IllegalArgumentException("no picture"));
            }
        }
    }

    public float getCurrentScale() {
        return MatrixUtils.getScale(currentMatrix);
    }

    public float getCurrentAngle() {
        return MatrixUtils.getRotation(currentMatrix);
    }

    public void postTranslate(float dx, float dy) {
        // A zero move is skipped so that no needless redraw happens.
        if (dx != 0 || dy != 0) {
            currentMatrix.postTranslate(dx, dy);
            setImageMatrix(currentMatrix);
        }
    }

    public void postScale(float factor, float px, float py) {
        // A zero factor would collapse the matrix to a point and leave it non-invertible, so it is
        // skipped; a factor of 1 still passes and still notifies.
        if (factor != 0) {
            currentMatrix.postScale(factor, factor, px, py);
            setImageMatrix(currentMatrix);
            if (transformListener != null) {
                transformListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float degrees, float px, float py) {
        if (degrees != 0) {
            currentMatrix.postRotate(degrees, px, py);
            setImageMatrix(currentMatrix);
            if (transformListener != null) {
                transformListener.onRotate(getCurrentAngle());
            }
        }
    }

    /** the picture's corners on the view, clockwise from top left */
    protected float[] getImageCorners() {
        // With no picture, eight zeros come back, so callers always get four x,y pairs.
        if (bitmap == null) {
            return new float[8];
        }
        // Corners as x,y pairs: (0,0), (w,0), (w,h), (0,h); e.g. a 100x50 bitmap scaled by 2 about
        // (0,0) maps to (0,0), (200,0), (200,100), (0,100).
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        currentMatrix.mapPoints(pts);
        return pts;
    }
}
