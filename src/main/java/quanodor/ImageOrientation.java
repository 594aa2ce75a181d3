/*
 * Pairs a flip with a quarter-turn rotation and turns them into one matrix for a region of a given
 * size. Equality and hashing use both fields.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Combined flip and rotation, applied as flip-then-rotate.
 */
public final class ImageOrientation {
    public ImageOrientation(Side flip, Corner rotation) {
        Intrinsics.checkParameterIsNotNull(flip, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(rotation, StringDecryptor.decrypt(""));
        this.flip = flip;
        this.rotation = rotation;
    }

    private final Side flip;

    private final Corner rotation;

    /**
     * The flip matrix comes first in the product, so each point is mirrored inside the base region
     * and then rotated, and rotationMatrixFor shifts the rotated region back to the origin. Both
     * steps use the unrotated base size, which the flip leaves unchanged.
     */
    public final AffineMatrix toMatrix(Size2F base) {
        Intrinsics.checkParameterIsNotNull(base, StringDecryptor.decrypt(""));
        AffineMatrix flipped = FlipTransforms.flipMatrix(flip, base);
        return flipped.multiply(RotationTransforms.rotationMatrixFor(rotation, base));
    }

    @Override
    public int hashCode() {
        int result = flip != null ? flip.hashCode() : 0;
        result = result * 31 + (rotation != null ? rotation.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + flip + StringDecryptor.decrypt("") + rotation + StringDecryptor.decrypt("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageOrientation)) return false;
        ImageOrientation o = (ImageOrientation) other;
        if (!Intrinsics.areEqual(flip, o.flip)) return false;
        if (!Intrinsics.areEqual(rotation, o.rotation)) return false;
        return true;
    }
}
