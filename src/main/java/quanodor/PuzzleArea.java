/*
 * Models one collage cell as a quadrilateral that the crop code treats as a CropBox. The raw
 * corners from the constructor stay fixed; setScale clamps a padding and update() moves each
 * corner toward the centroid by it, and every geometric query (containment, bounds, centre, size,
 * outline) uses those moved corners. setRotation stores a corner radius that getPath uses only
 * when the moved corners form an axis-aligned rectangle. Handles are the lines added through
 * addHandle, and only SlantLine handles give endpoints.
 */
package quanodor;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import defPackage.CropBox;
import defPackage.CropHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece's area of a collage layout: a quadrilateral (top-left, top-right, bottom-right, bottom-left), shrunk by the
 * padding (its "scale") and with rounded corners of the given radius (its "rotation") where it is a rectangle.
 */
public class PuzzleArea implements CropBox {
    /**
     * Corners as given, never changed, so each padding is applied to them afresh rather than on
     * top of an earlier one.
     */
    private final PointF[] raw = new PointF[4];
    /**
     * The raw corners inset by the padding; rebuilt by update().
     */
    private final PointF[] corners = new PointF[4];
    private final List<CropHandle> handles = new ArrayList<>();
    private float padding;
    private float radian;

    public PuzzleArea(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        raw[0] = topLeft;
        raw[1] = topRight;
        raw[2] = bottomRight;
        raw[3] = bottomLeft;
        for (int i = 0; i < 4; i++) {
            corners[i] = new PointF();
        }
        update();
    }

    void addHandle(CropHandle handle) {
        handles.add(handle);
    }

    /**
     * Each corner moves by the padding on each axis toward the centroid, by sign only, so the
     * inset is equal on both axes; e.g. square (0,0)-(100,100) with padding 10 becomes
     * (10,10)-(90,90). A corner level with the centroid on an axis stays put on that axis.
     */
    private void update() {
        float cx = 0;
        float cy = 0;
        for (PointF p : raw) {
            // The centroid is the mean of the four raw corners.
            cx += p.x / 4f;
            cy += p.y / 4f;
        }
        for (int i = 0; i < 4; i++) {
            PointF p = raw[i];
            corners[i].set(p.x + Math.signum(cx - p.x) * padding, p.y + Math.signum(cy - p.y) * padding);
        }
    }

    private boolean isRect() {
        // Exact float equality, so a tilted or slightly uneven quadrilateral never counts as a
        // rectangle.
        return corners[0].y == corners[1].y && corners[2].y == corners[3].y
                && corners[0].x == corners[3].x && corners[1].x == corners[2].x;
    }

    @Override
    public boolean contains(float x, float y) {
        boolean inside = false;
        // Ray casting: a ray from (x, y) toward +x crosses the edges, and an odd count means
        // inside; j trails i so each edge from corner j to corner i is checked once.
        for (int i = 0, j = 3; i < 4; j = i++) {
            PointF a = corners[i];
            PointF b = corners[j];
            // The first test excludes horizontal edges, so b.y - a.y is never zero in the
            // division.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public boolean containsHandle(CropHandle handle) {
        return handles.contains(handle);
    }

    @Override
    public RectF getBounds() {
        // Starts as the first corner's point; union grows it to cover all four.
        RectF rect = new RectF(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF p : corners) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    @Override
    public PointF getCenter() {
        RectF bounds = getBounds();
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    @Override
    public List<CropHandle> getHandles() {
        return handles;
    }

    @Override
    public PointF[] getHandlePoints(CropHandle handle) {
        if (handle instanceof SlantLine) {
            SlantLine line = (SlantLine) handle;
            // New points, so a caller can move them without changing the line.
            return new PointF[]{new PointF(line.start.x, line.start.y), new PointF(line.end.x, line.end.y)};
        }
        return new PointF[0];
    }

    @Override
    public float getHeight() {
        return getBounds().height();
    }

    @Override
    public float getWidth() {
        return getBounds().width();
    }

    /** the largest padding that still leaves something of the area */
    @Override
    public float getMaxScale() {
        // Measured on the raw corners, so the limit does not shrink as padding grows; e.g. raw
        // bounds 200 by 120 give 60.
        RectF bounds = new RectF(raw[0].x, raw[0].y, raw[0].x, raw[0].y);
        for (PointF p : raw) {
            bounds.union(p.x, p.y);
        }
        return Math.min(bounds.width(), bounds.height()) / 2f;
    }

    @Override
    public float getMinScale() {
        return 0f;
    }

    @Override
    public Path getPath() {
        Path path = new Path();
        // Rounded corners only for rectangles; otherwise straight edges join the corners in order
        // and the radius is ignored.
        if (isRect() && radian > 0) {
            path.addRoundRect(getBounds(), radian, radian, Path.Direction.CW);
            return path;
        }
        path.moveTo(corners[0].x, corners[0].y);
        for (int i = 1; i < 4; i++) {
            path.lineTo(corners[i].x, corners[i].y);
        }
        path.close();
        return path;
    }

    /** the corner radius */
    @Override
    public float getRotation() {
        return radian;
    }

    @Override
    public void setRotation(float value) {
        // No recompute is needed, as getPath reads the radius on each call.
        this.radian = value;
    }

    /** the padding */
    @Override
    public float getScale() {
        return padding;
    }

    @Override
    public void setScale(float value) {
        // Clamped to 0..getMaxScale(), so a negative value becomes 0, then the corners are
        // rebuilt.
        this.padding = Math.max(0f, Math.min(value, getMaxScale()));
        update();
    }
}
