/*
 * Provides geometry helpers for cropping with android.graphics.Matrix. They read scale and
 * rotation back out of a matrix, and rotate the crop box bounds and the image corners into an
 * unrotated frame to compare them. They also build a matrix that centers a drawable on the crop
 * box and scales it to cover it. getFitScale, isWithinBounds and getCorrection share one static
 * scratch Matrix, and the getters share one static value array; each is reset or overwritten at
 * the start of a call.
 */
package defPackage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class MatrixUtils {
    private static final float[] tmpValues = new float[9];
    private static final Matrix tmpMatrix = new Matrix();

    /**
     * Returns the length of the mapped x axis, computed from values 0 and 3. A matrix rotated 90°
     * and scaled by 2 holds 0 and 2 there, giving 2.
     */
    public static float getScale(Matrix m) {
        double value = Math.pow(getMatrixValue(m, 0), 2.0d) + Math.pow(getMatrixValue(m, 3), 2.0d);
        return (float) Math.sqrt(value);
    }

    /**
     * atan2 of values 1 and 0 gives the negative angle, so the result is negated; setRotate(30)
     * reads back as 30.
     */
    public static float getRotation(Matrix m) {
        double radians = Math.atan2(getMatrixValue(m, 1), getMatrixValue(m, 0));
        return (float) (-Math.toDegrees(radians));
    }

    public static float getMatrixValue(Matrix m, int index) {
        m.getValues(tmpValues);
        return tmpValues[index];
    }

    /**
     * Rotates the crop bounds back by the current rotation, boxes them, and returns the larger
     * ratio to the params size. For example, a 100×50 box at rotation 0 against a 200×200 size
     * gives max(0.5, 0.25) = 0.5. Null params give 1.
     */
    public static float getFitScale(CropParams current) {
        if (current == null) {
            return 1.0f;
        }
        tmpMatrix.reset();
        tmpMatrix.setRotate(-current.getRotation());
        float[] srcPts = rectToPoints(current.getCropBox().getBounds());
        tmpMatrix.mapPoints(srcPts);
        RectF bounds = computeBounds(srcPts);
        float scaleX = bounds.width() / current.getWidth();
        float scaleY = bounds.height() / current.getHeight();
        return Math.max(scaleX, scaleY);
    }

    /**
     * Uses the given angle rather than the params rotation, so a caller can test an angle before
     * applying it. Returns true when the box around the rotated image corners encloses the box
     * around the rotated crop bounds.
     */
    static boolean isWithinBounds(CropParams current, float rotate) {
        tmpMatrix.reset();
        tmpMatrix.setRotate(-rotate);
        float[] cornersPts = new float[8];
        float[] boundsPts = new float[8];
        tmpMatrix.mapPoints(cornersPts, current.getCorners());
        tmpMatrix.mapPoints(boundsPts, rectToPoints(current.getCropBox().getBounds()));
        RectF cornersBounds = computeBounds(cornersPts);
        RectF boundsBounds = computeBounds(boundsPts);
        return cornersBounds.contains(boundsBounds);
    }

    /**
     * Null params give eight zeros, while the normal path returns four values.
     */
    static float[] getCorrection(CropParams current) {
        if (current == null) {
            float[] result = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            return result;
        }
        tmpMatrix.reset();
        tmpMatrix.setRotate(-current.getRotation());
        float[] cornerPts = current.getCorners();
        float[] cornerCpy = Arrays.copyOf(cornerPts, cornerPts.length);
        float[] boundsPts = rectToPoints(current.getCropBox().getBounds());
        tmpMatrix.mapPoints(cornerCpy);
        tmpMatrix.mapPoints(boundsPts);
        RectF cornersBounds = computeBounds(cornerCpy);
        RectF boundsBounds = computeBounds(boundsPts);
        float dx1 = cornersBounds.left - boundsBounds.left;
        float dy1 = cornersBounds.top - boundsBounds.top;
        float dx2 = cornersBounds.right - boundsBounds.right;
        float dy2 = cornersBounds.bottom - boundsBounds.bottom;
        // Left and top gaps are kept only when positive, and right and bottom gaps only when
        // negative, i.e. where the crop box reaches outside the image box. For example, an image
        // box with left 10 and a crop box with left 0 give dx1 = 10.
        float[] result2 = {dx1 > 0.0f ? dx1 : 0.0f, dy1 > 0.0f ? dy1 : 0.0f, dx2 < 0.0f ? dx2 : 0.0f, dy2 < 0.0f ? dy2 : 0.0f};
        tmpMatrix.reset();
        tmpMatrix.setRotate(current.getRotation());
        // mapPoints treats the four values as two points, (dx1, dy1) and (dx2, dy2), and rotates
        // them back by the current rotation.
        tmpMatrix.mapPoints(result2);
        return result2;
    }

    public static RectF computeBounds(float[] ptsArgs) {
        // Starts inverted so the first point sets all four sides. With no points, sort() below
        // swaps them, giving a rect from negative to positive infinity.
        RectF result = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        float[] pts = ptsArgs;
        // Reads x, y pairs; a trailing odd value is ignored.
        for (int i = 1; i < pts.length; i += 2) {
            float x = pts[i - 1];
            float y = pts[i];
            // round to one decimal place
            x = ((float) Math.round(x * 10.0f)) / 10.0f;
            y = ((float) Math.round(10.0f * y)) / 10.0f;
            // Rounding first means rotation noise such as 99.99996 counts as 100.0 in later
            // contains() checks.
            result.left = x < result.left ? x : result.left;
            result.top = y < result.top ? y : result.top;
            result.right = x > result.right ? x : result.right;
            result.bottom = y > result.bottom ? y : result.bottom;
        }
        result.sort();
        return result;
    }

    public static float[] rectToPoints(RectF rect) {
        // Lists the corners as x, y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        float[] points = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
        return points;
    }

    public static Matrix matrixForCrop(CropParams crop, float offset) {
        return drawableMatrix(crop.getCropBox(), crop.getDrawable(), offset);
    }

    public static Matrix drawableMatrix(CropBox crop, Drawable drawable, float offset) {
        return sizeMatrix(crop, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), offset);
    }

    private static Matrix sizeMatrix(CropBox crop, int width, int height, float offset) {
        RectF rect = crop.getBounds();
        Matrix m = new Matrix();
        // Moves the drawable's center onto the crop center; width / 2 is integer division, so 101
        // gives 50.
        m.postTranslate(rect.centerX() - (width / 2), rect.centerY() - (height / 2));
        float scale;
        // Cross-multiplied aspect check: when the box is relatively taller than the drawable,
        // height sets the scale, otherwise width does, so the drawable covers the box. For
        // example, a 100×200 box and a 100×100 drawable with offset 0 give scale 2 and a 200×200
        // image.
        if (rect.height() * width > rect.width() * height) {
            scale = (rect.height() + offset) / height;
        } else {
            scale = (rect.width() + offset) / width;
        }
        // Scaling around the crop center keeps the translation above centered.
        m.postScale(scale, scale, rect.centerX(), rect.centerY());
        return m;
    }
}
