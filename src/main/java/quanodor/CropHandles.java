/*
 * Maps a touch point on a crop rectangle to a CropHandle value and computes a vector for a handle
 * from the rectangle and the touch point. findTouchedHandle checks the four corners first, then
 * the four edges, then the interior. A touch within tolerance of a corner therefore wins over the
 * edges that meet there. getHandleMoveVector does not depend on the hit test and writes its result
 * into a PointF the caller supplies.
 */
package quanodor;

import android.graphics.PointF;

public class CropHandles {
    /**
     * Returns null when the point lies outside the rectangle and is farther than touchTolerance
     * from every corner and edge. Example: rect (0,0,100,100), tolerance 10, touch (5,50). The
     * nearest corner is about 50.2 away, so the corner check fails. Top and bottom fail on y. The
     * left edge matches because |5-0| <= 10 and 0 < 50 < 100, so the result is LEFT.
     */
    public static CropHandle findTouchedHandle(float x, float y, float left, float top, float right, float bottom, float touchTolerance) {
        CropHandle touchedCrop = null;
        // The strict < tests keep the earlier corner on a tie, in the order top-left, top-right,
        // bottom-left, bottom-right.
        float minDistance = (float) Float.POSITIVE_INFINITY;
        float distance = ScreenUtils.distance(x, y, left, top);
        if (distance < minDistance) {
            minDistance = distance;
            touchedCrop = CropHandle.TOP_LEFT;
        }
        distance = ScreenUtils.distance(x, y, right, top);
        if (distance < minDistance) {
            minDistance = distance;
            touchedCrop = CropHandle.TOP_RIGHT;
        }
        distance = ScreenUtils.distance(x, y, left, bottom);
        if (distance < minDistance) {
            minDistance = distance;
            touchedCrop = CropHandle.BOTTOM_LEFT;
        }
        distance = ScreenUtils.distance(x, y, right, bottom);
        if (distance < minDistance) {
            minDistance = distance;
            touchedCrop = CropHandle.BOTTOM_RIGHT;
        }
        // Only the single nearest corner is compared against the tolerance.
        if (minDistance <= touchTolerance) {
            return touchedCrop;
        }
        // Edge tests use open intervals along the edge, and are tried in the order top, bottom,
        // left, right, which settles overlaps when the rectangle is thinner than twice the
        // tolerance.
        if (isNearHorizontalEdge(x, y, left, right, top, touchTolerance)) {
            return CropHandle.TOP;
        }
        if (isNearHorizontalEdge(x, y, left, right, bottom, touchTolerance)) {
            return CropHandle.BOTTOM;
        }
        if (isNearVerticalEdge(x, y, left, top, bottom, touchTolerance)) {
            return CropHandle.LEFT;
        }
        // The inside test is inclusive on all four sides and is reached only after every edge test
        // has failed.
        return isNearVerticalEdge(x, y, right, top, bottom, touchTolerance) ? CropHandle.RIGHT : (isInsideRect(x, y, left, top, right, bottom) ? CropHandle.CENTER : null);
    }

    /**
     * An axis that the handle moves along right or bottom follows the touch coordinate measured
     * from left or top. An axis moved along left or top takes the current width or height. An axis
     * the handle does not move gets 0. Example: rect (10,20,110,220) with BOTTOM_RIGHT at
     * (150,250) gives (140,230).
     */
    public static void getHandleMoveVector(CropHandle handle, float left, float top, float right, float bottom, float x, float y, PointF vectorOut) {
        float dx, dy;
        switch (handle) {
            case TOP_LEFT:
                dx = right - left;
                dy = bottom - top;
                break;
            case TOP_RIGHT:
                dx = x - left;
                dy = bottom - top;
                break;
            case BOTTOM_LEFT:
                dx = right - left;
                dy = y - top;
                break;
            case BOTTOM_RIGHT:
                dx = x - left;
                dy = y - top;
                break;
            case LEFT:
                dx = right - left;
                dy = 0.0f;
                break;
            case TOP:
                dx = 0.0f;
                dy = bottom - top;
                break;
            case RIGHT:
                dx = x - left;
                dy = 0.0f;
                break;
            case BOTTOM:
                dx = 0.0f;
                dy = y - top;
                break;
            case CENTER:
                // CENTER first averages the touch with the right or bottom edge: left 0, right
                // 100, x 40 gives x 70 and dx 70.
                x = (x + right) / 2.0f;
                y = (y + bottom) / 2.0f;
                dx = x - left;
                dy = y - top;
                break;
            // Any handle without its own case yields a zero vector.
            default:
                dx = 0.0f;
                dy = 0.0f;
                break;
        }
        vectorOut.x = dx;
        vectorOut.y = dy;
    }

    /**
     * Both edge helpers exclude the endpoints along the edge and include the tolerance across it.
     */
    private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edge, float tolerance) {
        return x > left && x < right && Math.abs(y - edge) <= tolerance;
    }

    private static boolean isNearVerticalEdge(float x, float y, float edge, float top, float bottom, float tolerance) {
        return Math.abs(x - edge) <= tolerance && y > top && y < bottom;
    }

    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
