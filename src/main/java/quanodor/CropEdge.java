package quanodor;

import android.graphics.RectF;

/** The four edges of the crop window; each holds its coordinate (x for LEFT/RIGHT, y for TOP/BOTTOM). */
public enum CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** Smallest width or height the crop window may shrink to. */
    public static final float MIN_CROP_LENGTH = 40f;

    private float coordinate;

    public float getValue() {
        return coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void setValue(float value) {
        coordinate = value;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public void shift(float distance) {
        offset(distance);
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /** Moves the edge to the touch point, kept inside the bounds and MIN_CROP_LENGTH from its opposite edge; snaps to the bounds within snapRadius. */
    public void update(float x, float y, RectF bounds, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = clamp(x, bounds.left, RIGHT.coordinate - MIN_CROP_LENGTH, bounds.left, snapRadius);
                break;
            case TOP:
                coordinate = clamp(y, bounds.top, BOTTOM.coordinate - MIN_CROP_LENGTH, bounds.top, snapRadius);
                break;
            case RIGHT:
                coordinate = clamp(x, LEFT.coordinate + MIN_CROP_LENGTH, bounds.right, bounds.right, snapRadius);
                break;
            default:
                coordinate = clamp(y, TOP.coordinate + MIN_CROP_LENGTH, bounds.bottom, bounds.bottom, snapRadius);
                break;
        }
    }

    public void adjustCoordinate(float x, float y, RectF bounds, float snapRadius, float aspectRatio) {
        update(x, y, bounds, snapRadius, aspectRatio);
    }

    /** Places this edge so that the window has the aspect ratio (width / height) with the other three edges kept. */
    public void enforceRatio(float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - getHeight() * aspectRatio;
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - getWidth() / aspectRatio;
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + getHeight() * aspectRatio;
                break;
            default:
                coordinate = TOP.coordinate + getWidth() / aspectRatio;
                break;
        }
    }

    public void fitToAspectRatio(float aspectRatio) {
        enforceRatio(aspectRatio);
    }

    /** Whether fitting this edge to the ratio, after the given edge moved, keeps the window inside the bounds. */
    public boolean isValidWith(CropEdge moved, RectF bounds, float aspectRatio) {
        float saved = coordinate;
        enforceRatio(aspectRatio);
        boolean inside = LEFT.coordinate >= bounds.left && TOP.coordinate >= bounds.top
                && RIGHT.coordinate <= bounds.right && BOTTOM.coordinate <= bounds.bottom;
        coordinate = saved;
        return inside;
    }

    /** Whether the edge lies within margin of the bounds' matching side, or beyond it. */
    public boolean isOutsideMargin(RectF bounds, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - bounds.left < margin;
            case TOP:
                return coordinate - bounds.top < margin;
            case RIGHT:
                return bounds.right - coordinate < margin;
            default:
                return bounds.bottom - coordinate < margin;
        }
    }

    public boolean isOutOfBounds(RectF bounds, float margin) {
        return isOutsideMargin(bounds, margin);
    }

    /** Moves the edge onto the bounds' matching side and returns how far it moved. */
    public float snapToRect(RectF bounds) {
        float old = coordinate;
        switch (this) {
            case LEFT:
                coordinate = bounds.left;
                break;
            case TOP:
                coordinate = bounds.top;
                break;
            case RIGHT:
                coordinate = bounds.right;
                break;
            default:
                coordinate = bounds.bottom;
                break;
        }
        return coordinate - old;
    }

    /** Moves the edge onto the bounds and returns how far it stood past them (old minus new). */
    public float getOverflow(RectF bounds) {
        return -snapToRect(bounds);
    }

    private static float clamp(float value, float min, float max, float snapTo, float snapRadius) {
        if (Math.abs(value - snapTo) < snapRadius) {
            value = snapTo;
        }
        return Math.max(min, Math.min(max, value));
    }
}
