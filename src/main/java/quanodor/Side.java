package quanodor;

/** Flip of a picture. */
public enum Side {
    NONE, HORIZONTAL, VERTICAL;

    /** Short names used by the orientation tables. */
    public static final Side a = NONE;
    public static final Side b = HORIZONTAL;
}
