/*
 * Represents a 2-D affine transform as six floats laid out for row vectors, so a point (x, y)
 * becomes (x·scaleX + y·skewX + translateX, x·skewY + y·scaleY + translateY), which is how
 * Vec2.transform computes it. The companion builds pure translations and scales. multiply chains
 * two transforms so that the left one is applied first, and toFloatArray gives the full 3×3 form.
 * Equality and hashing compare all six floats bit-wise through Float.compare and Float.hashCode,
 * so NaN matches NaN and 0.0 differs from -0.0.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 2-D affine transform.
 *
 * Six scalars, row-vector convention.
 */
public final class AffineMatrix {
    public AffineMatrix(float scaleX, float skewY, float skewX, float scaleY, float translateX, float translateY) {
        this.scaleX = scaleX;
        this.skewY = skewY;
        this.skewX = skewX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    /**
     * Each argument whose bit is set in mask is replaced by its identity value: bits 1 and 8
     * (scaleX, scaleY) become 1, and bits 2, 4, 16 and 32 (the skews and translations) become 0.
     * Mask 63 therefore yields the identity whatever floats are passed, and mask 16 keeps
     * everything but zeroes translateX. The marker argument is not read.
     */
    public AffineMatrix(float scaleX, float skewY, float skewX, float scaleY, float translateX, float translateY, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? 1.0f : scaleX, (mask & 2) != 0 ? 0.0f : skewY, (mask & 4) != 0 ? 0.0f : skewX, (mask & 8) != 0 ? 1.0f : scaleY, (mask & 16) != 0 ? 0.0f : translateX, (mask & 32) != 0 ? 0.0f : translateY);
    }

    private float scaleX;

    public final float getScaleX() {
        return scaleX;
    }

    private float skewY;

    public final float getSkewY() {
        return skewY;
    }

    private float skewX;

    public final float getSkewX() {
        return skewX;
    }

    private float scaleY;

    public final float getScaleY() {
        return scaleY;
    }

    private float translateX;

    public final float getTranslateX() {
        return translateX;
    }

    private float translateY;

    public final float getTranslateY() {
        return translateY;
    }

    public static final class Companion {
        private Companion() {
        }

        public final AffineMatrix translation(float dx, float dy) {
            return new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, dx, dy);
        }

        public final AffineMatrix scale(float sx, float sy) {
            return new AffineMatrix(sx, 0.0f, 0.0f, sy, 0.0f, 0.0f);
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * The 3×3 matrix is written row by row, with the last column fixed at 0, 0, 1 and the
     * translation in the bottom row, as the row-vector layout requires.
     */
    public final float[] toFloatArray() {
        return new float[]{scaleX, skewY, 0.0f, skewX, scaleY, 0.0f, translateX, translateY, 1.0f};
    }

    /**
     * this then other: the point transform is other(this(p)).
     */
    public final AffineMatrix multiply(AffineMatrix other) {
        Intrinsics.checkParameterIsNotNull(other, StringDecryptor.decrypt(""));
        // Row-major product this × other. Example: translation(2, 3).multiply(scale(2, 2)) gives
        // scale 2 and translation (4, 6). Applied step by step, (1, 1) goes to (3, 4) and then to
        // (6, 8), which matches 1·2 + 4 and 1·2 + 6.
        float a = scaleX * other.scaleX + skewY * other.skewX;
        float b = scaleX * other.skewY + skewY * other.scaleY;
        float c = skewX * other.scaleX + scaleY * other.skewX;
        float d = skewX * other.skewY + scaleY * other.scaleY;
        // The translation row is this matrix's translation pushed through other's linear part,
        // plus other's own translation.
        float tx = translateX * other.scaleX + translateY * other.skewX + other.translateX;
        float ty = translateX * other.skewY + translateY * other.scaleY + other.translateY;
        return new AffineMatrix(a, b, c, d, tx, ty);
    }

    /**
     * Mask 63 replaces all six zeros with identity values, giving scale 1, no skew and no
     * translation; the no-arg constructor below builds the same matrix.
     */
    public static final AffineMatrix IDENTITY = new AffineMatrix(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 63, null);

    public AffineMatrix() {
        this(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 63, null);
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(scaleX);
        result = result * 31 + Float.hashCode(skewY);
        result = result * 31 + Float.hashCode(skewX);
        result = result * 31 + Float.hashCode(scaleY);
        result = result * 31 + Float.hashCode(translateX);
        result = result * 31 + Float.hashCode(translateY);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + scaleX + StringDecryptor.decrypt("") + skewY + StringDecryptor.decrypt("") + skewX + StringDecryptor.decrypt("") + scaleY + StringDecryptor.decrypt("") + translateX + StringDecryptor.decrypt("") + translateY + StringDecryptor.decrypt("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AffineMatrix)) return false;
        AffineMatrix a = (AffineMatrix) other;
        if (Float.compare(scaleX, a.scaleX) != 0) return false;
        if (Float.compare(skewY, a.skewY) != 0) return false;
        if (Float.compare(skewX, a.skewX) != 0) return false;
        if (Float.compare(scaleY, a.scaleY) != 0) return false;
        if (Float.compare(translateX, a.translateX) != 0) return false;
        if (Float.compare(translateY, a.translateY) != 0) return false;
        return true;
    }
}
