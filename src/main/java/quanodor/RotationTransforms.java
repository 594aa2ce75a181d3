/*
 * Builds matrices for quarter-turn rotations of a region of a given size. rotationMatrix gives the
 * bare rotation about the origin. rotationMatrixFor appends a translation so the rotated region
 * starts at the origin again, with width and height swapped for quarter turns.
 */
package quanodor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * For non-identity rotations the matrix also translates the rotated region back into
 * base coordinates: quarter-turns swap width and height.
 */
public final class RotationTransforms {
    public static final AffineMatrix rotationMatrixFor(Corner rotation, Size2F base) {
        Intrinsics.checkParameterIsNotNull(rotation, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(base, StringDecryptor.decrypt(""));
        switch (rotation) {
            case ROTATE_0:
                return AffineMatrix.IDENTITY;
            case ROTATE_90:
                // ROTATE_90 sends (x, y) to (−y, x), and adding the height moves x back into [0,
                // h]. Example: for a 10 × 4 base, (0, 0) goes to (4, 0) and (10, 4) to (0, 10), so
                // the region becomes 4 × 10.
                return rotationMatrix(rotation).multiply(AffineMatrix.Companion.translation(base.getHeight(), 0.0f));
            case ROTATE_180:
                // ROTATE_180 gives (w − x, h − y), and ROTATE_270 below gives (y, w − x).
                return rotationMatrix(rotation).multiply(AffineMatrix.Companion.translation(base.getWidth(), base.getHeight()));
            case ROTATE_270:
                return rotationMatrix(rotation).multiply(AffineMatrix.Companion.translation(0.0f, base.getWidth()));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final AffineMatrix rotationMatrix(Corner rotation) {
        Intrinsics.checkParameterIsNotNull(rotation, StringDecryptor.decrypt(""));
        switch (rotation) {
            case ROTATE_0:
                return new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            case ROTATE_90:
                return new AffineMatrix(0.0f, 1.0f, -1.0f, 0.0f, 0.0f, 0.0f);
            case ROTATE_180:
                return new AffineMatrix(-1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f);
            case ROTATE_270:
                return new AffineMatrix(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
