package quanodor;

/**
 * Orientation of a picture's pixels: the eight EXIF orientations (tags 1..8) in order; ModeMapper gives
 * each its flip and quarter turn.
 */
public enum ActionKind {
    NORMAL, FLIP_HORIZONTAL, ROTATE_180, FLIP_VERTICAL, TRANSPOSE, ROTATE_270, TRANSVERSE, ROTATE_90;

    public static final ActionKind DEFAULT = NORMAL;
    /** Short name of NORMAL. */
    public static final ActionKind a = NORMAL;
}
