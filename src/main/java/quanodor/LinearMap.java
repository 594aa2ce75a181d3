/*
 * Represents a 1-D map x → slope·x + intercept, with factories for a pure shift and for a scale
 * about a fixed point. compose chains maps in the order they are applied, which
 * LinearMapFactory.mapRange uses to build range conversions. Equality compares both floats
 * bit-wise through Float.compare.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Affine map x -> slope * x + intercept.
 */
public final class LinearMap {
    public LinearMap(float slope, float intercept) {
        this.slope = slope;
        this.intercept = intercept;
    }

    /**
     * Bit 1 replaces slope with 1 and bit 2 replaces intercept with 0. Mask 3, which the no-arg
     * constructor passes, yields the identity map.
     */
    public LinearMap(float slope, float intercept, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? 1.0f : slope, (mask & 2) != 0 ? 0.0f : intercept);
    }

    private float slope;

    private float intercept;

    public static final class Companion {
        private Companion() {
        }

        public final LinearMap ofSlopePivot(float slope, float pivot) {
            // The intercept keeps the pivot fixed, since slope·pivot + pivot − pivot·slope =
            // pivot. Example: slope 2 about pivot 3 gives intercept −3, so 3 stays 3 and 4 goes to
            // 5.
            return new LinearMap(slope, (-pivot * slope) + pivot);
        }

        public final LinearMap ofIntercept(float intercept) {
            return new LinearMap(1.0f, intercept);
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * This map followed by the given one: the result is next(this(x)).
     */
    public final LinearMap compose(LinearMap next) {
        Intrinsics.checkParameterIsNotNull(next, StringDecryptor.decrypt(""));
        // Substituting this map into next gives next.slope·(slope·x + intercept) + next.intercept.
        // Example: a shift of +1 followed by scale 2 about 0 yields slope 2 and intercept 2, so 1
        // goes to 4.
        float newSlope = slope * next.slope;
        float newIntercept = intercept * next.slope + next.intercept;
        return new LinearMap(newSlope, newIntercept);
    }

    public LinearMap() {
        this(0.0f, 0.0f, 3, null);
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(slope);
        result = result * 31 + Float.hashCode(intercept);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + slope + StringDecryptor.decrypt("") + intercept + StringDecryptor.decrypt("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LinearMap)) return false;
        LinearMap l = (LinearMap) other;
        if (Float.compare(slope, l.slope) != 0) return false;
        if (Float.compare(intercept, l.intercept) != 0) return false;
        return true;
    }
}
