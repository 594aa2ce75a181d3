/*
 * Holds a width and a height as floats, with value equality, and toBoundingBox turns them into a
 * box at origin (0, 0). Equality uses Float.compare, so NaN sizes compare equal to each other and
 * 0.0 differs from −0.0.
 */
package quanodor;

/**
 * Extent of a rectangle.
 */
public final class Size2F {
    public Size2F(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private final float width;

    public final float getWidth() {
        return width;
    }

    private final float height;

    public final float getHeight() {
        return height;
    }

    public final BoundingBox toBoundingBox() {
        return new BoundingBox(0.0f, 0.0f, width, height);
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(width);
        result = result * 31 + Float.hashCode(height);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + height + StringDecryptor.decrypt("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Size2F)) return false;
        Size2F s = (Size2F) other;
        if (Float.compare(width, s.width) != 0) return false;
        if (Float.compare(height, s.height) != 0) return false;
        return true;
    }
}
