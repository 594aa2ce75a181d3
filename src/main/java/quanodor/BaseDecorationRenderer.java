/*
 * Defines the base for decoration renderers, which draw a story element on a Canvas. Subclasses
 * supply draw, getWidth and getHeight; drawAtTime, drawAfter and reset are no-op hooks by default.
 * A Matrix owned here backs mapPoints, and fillCorners gives the four corners of the renderer's
 * own width-by-height box for callers to map through it.
 */
package quanodor;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class BaseDecorationRenderer {
    /**
     * Public, and assigned only by setElement; a subclass may keep its own element instead and
     * never read this one.
     */
    public StoryElement element;
    private final float[] matrixValues = new float[9];

    public void setElement(StoryElement element) {
        this.element = element;
    }

    private final float[] cornerPoints = new float[8];
    private final float[] pointBuffer = new float[2];
    private final float[] mappedCorners = new float[8];
    private final float[] tempCorners = new float[8];

    private final RectF bounds = new RectF();
    /**
     * getMatrix returns this same instance, so any change a caller makes to it changes what
     * mapPoints produces.
     */
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(Canvas canvas);

    public void reset() {}

    public void drawAtTime(Canvas canvas, int timeMs) {
    }

    /**
     * Needs at least 8 slots and writes x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right; for width 100 and height 50 it writes [0,0, 100,0, 0,50, 100,50].
     */
    public void fillCorners(float[] cornerBuffer) {
        cornerBuffer[0] = 0;
        cornerBuffer[1] = 0;

        cornerBuffer[2] = getWidth();
        cornerBuffer[3] = 0;

        cornerBuffer[4] = 0;
        cornerBuffer[5] = getHeight();

        cornerBuffer[6] = getWidth();
        cornerBuffer[7] = getHeight();
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Points are read as x,y pairs and mapped through the current matrix.
     */
    public void mapPoints(float[] points, float[] resultPoints) {
        matrix.mapPoints(points, resultPoints);
    }

    public void drawAfter(Canvas canvas) {
    }
}
