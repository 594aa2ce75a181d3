package quanodor;

/**
 * Combined flip and rotation, applied as flip-then-rotate.
 */
public final class ImageOrientation {
    public ImageOrientation(Side flip, Corner rotation) {
        cdz.b(flip, StringDecoder.decode(""));
        cdz.b(rotation, StringDecoder.decode(""));
        this.flip = flip;
        this.rotation = rotation;
    }

    private final Side flip;

    private final Corner rotation;

    public final AffineMatrix toMatrix(Size2F base) {
        cdz.b(base, StringDecoder.decode(""));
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
        return StringDecoder.decode("") + flip + StringDecoder.decode("") + rotation + StringDecoder.decode("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageOrientation)) return false;
        ImageOrientation o = (ImageOrientation) other;
        if (!cdz.a(flip, o.flip)) return false;
        if (!cdz.a(rotation, o.rotation)) return false;
        return true;
    }
}
