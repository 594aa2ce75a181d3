/*
 * Holds one brush stroke as a Path with x and y offsets and its own copy of a Matrix. It also
 * keeps static brush-size limits derived from screen width. Until updateSizes runs, MIN_SIZE,
 * MAX_SIZE and SIZE_RANGE keep their defaults of 20, 100 and 80.
 */
package defPackage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import com.belsaren.quanodor.free.CameraApp;

import quanodor.DpUtils;

public class BrushStroke {
    public int offsetX, offsetY;
    public Path path = new Path();
    public Matrix matrix;

    public static int MIN_SIZE = 20;
    public static int MAX_SIZE = 100;
    public static int SIZE_RANGE = MAX_SIZE - MIN_SIZE;

    /**
     * Scales the limits by screen width in pixels. On a 1080-pixel width, MIN_SIZE becomes 27 and
     * MAX_SIZE becomes 140, which is then capped at 40dp. SIZE_RANGE is recomputed last so it
     * matches the capped maximum.
     */
    public static void updateSizes(Context context) {
        final float density = DpUtils.getScreenWidth(context);
        MIN_SIZE = (int) (0.025f * density);
        MAX_SIZE = (int) (density * 0.13f);
        if (MAX_SIZE > DpUtils.dpToPx(context, 40)) {
            MAX_SIZE = DpUtils.dpToPx(context, 40);
        }
        SIZE_RANGE = MAX_SIZE - MIN_SIZE;
    }

    public static int getMaxSize() {
        // on wide screens the size is capped at 50dp
        int screenWidth = DpUtils.getScreenWidth(CameraApp.getAppContext());
        // For example, a width of 1080 gives 205 before the 50dp cap; widths of 720 or less are
        // never capped.
        int size = (int) (screenWidth * 0.19f);
        if (screenWidth > 720) {
            int limit = DpUtils.dpToPx(CameraApp.getAppContext(), 50);
            if (size > limit) {
                return limit;
            }
        }
        return size;
    }

    /** How far above the finger the graffiti cursor may move: the largest brush size. */
    public static int getMaxOffset() {
        return getMaxSize();
    }

    public BrushStroke(int offsetX, int offsetY, Matrix matrix) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The matrix is copied, so later changes to the caller's matrix do not affect this stroke.
        this.matrix = new Matrix(matrix);
    }

    public BrushStroke copy() {
        BrushStroke out = new BrushStroke(offsetX, offsetY, matrix);
        // addPath appends the source segments into this stroke's own new Path, so the copy does
        // not share a Path object with the original.
        out.path.addPath(path);
        return out;
    }

    public void copyFrom(BrushStroke src) {
        // Reset comes first because addPath appends and would otherwise keep the old segments;
        // matrix.set copies values into the existing matrix.
        this.path.reset();
        this.path.addPath(src.path);
        this.offsetX = src.offsetX;
        this.offsetY = src.offsetY;
        this.matrix.set(src.matrix);
    }
}
