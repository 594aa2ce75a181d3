package defPackage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A picture placed in a crop box: the drawable, the matrix that places it, and the box it must cover. */
public class CropParams {
    private final Drawable drawable;
    private final Matrix matrix;
    private final CropBox cropBox;

    public CropParams(Drawable drawable, Matrix matrix, CropBox cropBox) {
        this.drawable = drawable;
        this.matrix = matrix;
        this.cropBox = cropBox;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public CropBox getCropBox() {
        return cropBox;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** the picture's turn, in degrees */
    public float getRotation() {
        return -MatrixUtils.getRotation(matrix);
    }

    /** the picture's corners as placed, clockwise from top left */
    public float[] getCorners() {
        float[] pts = MatrixUtils.rectToPoints(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        matrix.mapPoints(pts);
        return pts;
    }

    /** placed width (unturned) */
    public float getWidth() {
        return drawable.getIntrinsicWidth() * MatrixUtils.getScale(matrix);
    }

    public float getHeight() {
        return drawable.getIntrinsicHeight() * MatrixUtils.getScale(matrix);
    }
}
