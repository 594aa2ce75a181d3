package quanodor;

/** Clockwise quarter turn of a picture. */
public enum Corner {
    ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270;

    /** Short names used by the orientation tables. */
    public static final Corner a = ROTATE_0;
    public static final Corner b = ROTATE_90;
    public static final Corner c = ROTATE_180;
    public static final Corner d = ROTATE_270;
}
