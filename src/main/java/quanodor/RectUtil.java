/*
 * Converts between a RectF and a flat array of corner coordinates in x, y pairs, and measures such
 * arrays, so corners can be handled as points and turned back into an axis-aligned box.
 */
package quanodor;

import android.graphics.RectF;

public class RectUtil {
    /**
     * Corners go top-left, top-right, bottom-right, bottom-left, giving eight values; edgeLengths
     * relies on the first three corners being in this order.
     */
    public static float[] rectToPoints(RectF rectF) {
        return new float[] {
                rectF.left, rectF.top,
                rectF.right, rectF.top,
                rectF.right, rectF.bottom,
                rectF.left, rectF.bottom
        };
    }

    /**
     * Needs at least six values. l1 is the distance from corner 0 to corner 1 and l2 from corner 1
     * to corner 2, so for points 0,0, 3,0, 3,4 it returns 3 and 4.
     */
    public static float[] edgeLengths(float[] points) {
        float l1 = (float) Math.sqrt(Math.pow(points[0] - points[2], 2) +
                Math.pow(points[1] - points[3], 2));
        float l2 = (float) Math.sqrt(Math.pow(points[2] - points[4], 2) +
                Math.pow(points[3] - points[5], 2));
        return new float[]{l1, l2};
    }

    public static float[] rectCenter(RectF rectF) {
        return new float[] {rectF.centerX(), rectF.centerY()};
    }

    public static RectF pointsToRect(float[] points) {
        // Starting from inverted infinities lets the first point set all four sides. With an empty
        // array they stay infinite and sort swaps them, giving left and top of negative infinity
        // and right and bottom of positive infinity.
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads x, y pairs; an odd trailing value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Rounds to one decimal place, for example 1.26 becomes round(12.6) / 10 = 1.3.
            float newX = Math.round(points[i - 1] * 10f) / 10f;
            float newY = Math.round(points[i] * 10f) / 10f;
            rect.left = newX < rect.left ? newX : rect.left;
            rect.top = newY < rect.top ? newY : rect.top;
            rect.right = newX > rect.right ? newX : rect.right;
            rect.bottom = newY > rect.bottom ? newY : rect.bottom;
        }
        rect.sort();
        return rect;
    }
}
