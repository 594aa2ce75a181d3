/*
 * Represents a 2-D point whose coordinates can be changed through setters, and applies affine
 * matrices to it. transform reads the six matrix fields in the row-vector layout and returns a new
 * point, leaving this one unchanged. Equality and hashing compare both coordinates bit-wise.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * A mutable 2-D point.
 */
public final class Vec2 {
    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    private float x;

    public final float getX() {
        return x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    private float y;

    public final float getY() {
        return y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final Vec2 ZERO = new Vec2(0.0f, 0.0f);

    public final Vec2 transform(AffineMatrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, StringDecryptor.decrypt(""));
        // x is multiplied by scaleX and skewY, y by skewX and scaleY, and then the translation is
        // added. Example: rotationMatrix(ROTATE_90) sends (1, 0) to (0, 1) and (0, 1) to (−1, 0).
        float newX = x * matrix.getScaleX() + y * matrix.getSkewX() + matrix.getTranslateX();
        float newY = x * matrix.getSkewY() + y * matrix.getScaleY() + matrix.getTranslateY();
        return new Vec2(newX, newY);
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(x);
        result = result * 31 + Float.hashCode(y);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + x + StringDecryptor.decrypt("") + y + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Vec2)) return false;
        Vec2 v = (Vec2) other;
        if (Float.compare(x, v.x) != 0) return false;
        if (Float.compare(y, v.y) != 0) return false;
        return true;
    }
}
