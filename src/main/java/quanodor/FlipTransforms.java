/*
 * Builds the matrix for a horizontal or vertical mirror of a region of the given size, as used by
 * ImageOrientation. flipDirection supplies a ±1 for each axis. flipMatrix scales by that direction
 * and then translates by the full width or height, so the mirrored region sits back at the origin.
 */
package quanodor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * A flip negates its axis; the matrix scales then translates the negated axis back
 * into the base region.
 */
public final class FlipTransforms {
    public static final AffineMatrix flipMatrix(Side flip, Size2F base) {
        Intrinsics.checkParameterIsNotNull(flip, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(base, StringDecryptor.decrypt(""));
        Vec2 d = flipDirection(flip);
        AffineMatrix scale = AffineMatrix.Companion.scale(d.getX(), d.getY());
        AffineMatrix reflect;
        switch (flip) {
            case NONE:
                reflect = AffineMatrix.IDENTITY;
                break;
            case HORIZONTAL:
                reflect = AffineMatrix.Companion.translation(base.getWidth(), 0.0f);
                break;
            case VERTICAL:
                reflect = AffineMatrix.Companion.translation(0.0f, base.getHeight());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The scale is applied first and the shift second. Example: HORIZONTAL with width 10 sends
        // x = 3 to -3 and then to 7, and x = 0 to 10, while y is untouched. NONE gives the
        // identity.
        return scale.multiply(reflect);
    }

    public static final Vec2 flipDirection(Side flip) {
        Intrinsics.checkParameterIsNotNull(flip, StringDecryptor.decrypt(""));
        switch (flip) {
            case NONE:
                return new Vec2(1.0f, 1.0f);
            case HORIZONTAL:
                return new Vec2(-1.0f, 1.0f);
            case VERTICAL:
                return new Vec2(1.0f, -1.0f);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
