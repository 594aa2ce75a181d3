/*
 * Keeps one collage photo, the area it fills and a matrix holding its placement. Setting an area
 * or replacing the bitmap refits the photo so it covers the area's bounds and is centred in them.
 * The zoom, move, flip, mirror and rotate calls then build up on that matrix. Drawing clips to the
 * area's path.
 */
package defPackage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/** One photo of a collage: its bitmap, the layout area it fills and how it is placed there (zoom, move, flip, turn). */
public class PuzzlePiece {
    private Bitmap bitmap;
    private CropBox area;
    /**
     * Maps bitmap pixels into view coordinates; the edit calls post onto it, so their order
     * matters.
     */
    private final Matrix matrix = new Matrix();
    private String path;

    public PuzzlePiece(Bitmap bitmap, CropBox area) {
        this.bitmap = bitmap;
        setArea(area);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public CropBox getArea() {
        return area;
    }

    public String getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Puts the piece into an area, filling it (centre crop). */
    public void setArea(CropBox area) {
        this.area = area;
        fit();
    }

    public void replace(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
        fit();
    }

    private void fit() {
        // Resetting first drops every earlier zoom, move or turn, so a new area or bitmap always
        // starts from the fitted placement; with no bitmap or area the matrix stays at identity.
        matrix.reset();
        if (bitmap == null || area == null) {
            return;
        }
        RectF bounds = area.getBounds();
        // The larger ratio makes the bitmap cover the whole area; a 100x100 bitmap in a 200x100
        // area gets scale 2, becomes 200x200 and is shifted up by 50 so the overflow is split
        // evenly above and below.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                bounds.centerY() - bitmap.getHeight() * scale / 2f);
    }

    public boolean contains(float x, float y) {
        return area != null && area.contains(x, y);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void zoom(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
    }

    /** upside down */
    public void flip() {
        // The flip, mirror and rotate calls turn about the area's centre and need an area to have
        // been set.
        RectF bounds = area.getBounds();
        matrix.postScale(1f, -1f, bounds.centerX(), bounds.centerY());
    }

    /** left to right */
    public void mirror() {
        RectF bounds = area.getBounds();
        matrix.postScale(-1f, 1f, bounds.centerX(), bounds.centerY());
    }

    public void rotate(float degrees) {
        RectF bounds = area.getBounds();
        matrix.postRotate(degrees, bounds.centerX(), bounds.centerY());
    }

    public void draw(Canvas canvas, Paint paint) {
        if (bitmap == null || area == null || bitmap.isRecycled()) {
            return;
        }
        // Saving and restoring to the count keeps this piece's clip from reaching the pieces drawn
        // after it.
        int save = canvas.save();
        // The clip cuts off the part of the centre-cropped bitmap that reaches past the area.
        canvas.clipPath(area.getPath());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(save);
    }
}
