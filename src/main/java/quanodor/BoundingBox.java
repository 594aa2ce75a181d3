/*
 * Represents an axis-aligned rectangle as an origin point plus a size, and computes transforms
 * between such rectangles. transformTo picks scale factors from the fit level, then finds a
 * translation that makes matching anchor points of the two boxes coincide. transformBy pushes two
 * corners of the box through a matrix and rebuilds an ordered box with fromCorners. pointAt turns
 * fractions of the size into positions and underpins the anchor logic; it and getMaxPoint return
 * new Vec2 values, while getOrigin returns the stored one.
 */
package quanodor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Axis-aligned box: origin plus size.
 */
public final class BoundingBox {
    public BoundingBox(Vec2 origin, Size2F size) {
        Intrinsics.checkParameterIsNotNull(origin, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(size, StringDecryptor.decrypt(""));
        this.origin = origin;
        this.size = size;
    }

    public BoundingBox(float originX, float originY, float width, float height) {
        this(new Vec2(originX, originY), new Size2F(width, height));
    }

    private final Vec2 origin;

    private final Size2F size;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The box with the given opposite corners; corner order does not matter.
         */
        public final BoundingBox fromCorners(Vec2 a, Vec2 b) {
            Intrinsics.checkParameterIsNotNull(a, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(b, StringDecryptor.decrypt(""));
            // Each axis takes the smaller coordinate as the start and the larger as the end, so
            // the size is never negative. Example: corners (5, 1) and (2, 4) give origin (2, 1)
            // and size 3 × 3.
            float minX = a.getX() < b.getX() ? a.getX() : b.getX();
            float maxX = a.getX() < b.getX() ? b.getX() : a.getX();
            float minY = a.getY() < b.getY() ? a.getY() : b.getY();
            float maxY = a.getY() < b.getY() ? b.getY() : a.getY();
            return new BoundingBox(minX, minY, maxX - minX, maxY - minY);
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    private static final BoundingBox EMPTY = new BoundingBox(0.0f, 0.0f, 0.0f, 0.0f);

    public final float getWidth() {
        return size.getWidth();
    }

    public final float getHeight() {
        return size.getHeight();
    }

    public final Vec2 getOrigin() {
        return origin;
    }

    public final Vec2 getMaxPoint() {
        return new Vec2(origin.getX() + size.getWidth(), origin.getY() + size.getHeight());
    }

    /**
     * The fractions are measured from the origin: (0, 0) is the origin, (0.5, 0.5) the centre and
     * (1, 1) the max point.
     */
    public final Vec2 pointAt(float fx, float fy) {
        return new Vec2(origin.getX() + (size.getWidth() * fx), origin.getY() + (size.getHeight() * fy));
    }

    /**
     * Maps this box onto another: fit mode decides between uniform and per-axis scale;
     * alignment places the anchor.
     */
    public final AffineMatrix transformTo(BoundingBox other, StyleTriple styles) {
        Intrinsics.checkParameterIsNotNull(other, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(styles, StringDecryptor.decrypt(""));
        float x = this.origin.getX();
        float y = this.origin.getY();
        float w = this.size.getWidth();
        float h = this.size.getHeight();
        float otherW = other.size.getWidth();
        float otherH = other.size.getHeight();
        // Level NONE leaves both scales at 1, so only the translation moves the box.
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (styles.getLevel() != Level.NONE) {
            // These modes keep the aspect ratio with a single scale factor.
            boolean fills;
            switch (styles.getLevel()) {
                case FIT:
                case FILL:
                case FIT_WIDTH:
                case FIT_HEIGHT:
                    fills = true;
                    break;
                default:
                    fills = false;
                    break;
            }
            if (fills) {
                boolean scaleByWidth = true;
                switch (styles.getLevel()) {
                    case FIT:
                        // FIT scales by width when this box is relatively wider than the target,
                        // so the whole box fits inside; FILL uses the other axis, so the box
                        // covers the target. Example: fitting 200 × 100 into 100 × 100, FIT picks
                        // 100 / 200 = 0.5 and FILL picks 100 / 100 = 1. A zero width or height
                        // produces infinite or NaN scales rather than an exception.
                        scaleByWidth = w / h > otherW / otherH;
                        break;
                    case FILL:
                        scaleByWidth = w / h < otherW / otherH;
                        break;
                    case FIT_HEIGHT:
                        scaleByWidth = false;
                        break;
                    // FIT_WIDTH lands here and always matches the widths.
                    default:
                        scaleByWidth = true;
                        break;
                }
                float s = scaleByWidth ? (otherW / w) : (otherH / h);
                scaleX = s;
                scaleY = s;
            } else {
                // Any level other than NONE and the four uniform ones stretches each axis
                // independently to the target size.
                scaleX = otherW / w;
                scaleY = otherH / h;
            }
        }
        // The origin here is shifted by minus the original origin. That -x cancels against the -x
        // in dx further down, so the translation works out relative to the scaled anchor.
        BoundingBox scaledBox = new BoundingBox(x * scaleX - x, y * scaleY - y, w * scaleX, h * scaleY);
        float ax;
        // Horizontal alignment gives the anchor fraction along x: LEFT 0, CENTER 0.5, RIGHT 1.
        // Vertical alignment does the same with TOP 0, CENTER 0.5 and BOTTOM 1.
        switch (styles.getType()) {
            case LEFT:
                ax = 0.0f;
                break;
            case CENTER:
                ax = 0.5f;
                break;
            case RIGHT:
                ax = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float ay;
        switch (styles.getStyle()) {
            case TOP:
                ay = 0.0f;
                break;
            case CENTER:
                ay = 0.5f;
                break;
            case BOTTOM:
                ay = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Vec2 anchor = scaledBox.pointAt(ax, ay);
        // The same fractions are taken again for the target box, so both boxes are anchored at the
        // matching point.
        float ox;
        switch (styles.getType()) {
            case LEFT:
                ox = 0.0f;
                break;
            case CENTER:
                ox = 0.5f;
                break;
            case RIGHT:
                ox = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        float oy;
        switch (styles.getStyle()) {
            case TOP:
                oy = 0.0f;
                break;
            case CENTER:
                oy = 0.5f;
                break;
            case BOTTOM:
                oy = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Vec2 dest = other.pointAt(ox, oy);
        // This works out to dest − scale · (origin + size · fraction), so this box's anchor lands
        // exactly on the target's. Example: mapping (0, 0, 200, 100) onto (0, 0, 100, 100) with
        // FIT and centre alignment gives scale 0.5 and translation (0, 25), which places the box
        // at (0, 25)–(100, 75).
        float dx = dest.getX() - anchor.getX() - x;
        float dy = dest.getY() - anchor.getY() - y;
        return new AffineMatrix(scaleX, 0.0f, 0.0f, scaleY, dx, dy);
    }

    /**
     * The box transformed by a matrix: the origin and the far corner are mapped and
     * the box spanning them is returned.
     */
    public final BoundingBox transformBy(AffineMatrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, StringDecryptor.decrypt(""));
        // Only the origin and the far corner are mapped, and fromCorners reorders them so that a
        // negative scale still yields a positive size. Example: scale(-1, 1) on (0, 0, 10, 5) maps
        // the corners to (0, 0) and (-10, 5), giving box (-10, 0, 10, 5).
        Vec2 p0 = getOrigin().transform(matrix);
        Vec2 p1 = getMaxPoint().transform(matrix);
        return Companion.fromCorners(p0, p1);
    }

    @Override
    public int hashCode() {
        int result = origin != null ? origin.hashCode() : 0;
        result = result * 31 + (size != null ? size.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + origin.getX() + StringDecryptor.decrypt("") + origin.getY() + StringDecryptor.decrypt("") + size.getWidth() + StringDecryptor.decrypt("") + size.getHeight();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BoundingBox)) return false;
        BoundingBox b = (BoundingBox) other;
        if (!Intrinsics.areEqual(origin, b.origin)) return false;
        if (!Intrinsics.areEqual(size, b.size)) return false;
        return true;
    }
}
