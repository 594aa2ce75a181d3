package quanodor;

/** Vertical anchor of a box placed into another: top, centre, bottom (also LOW/MEDIUM/HIGH, and a, b for the first two). */
public enum ProcessMode {
    TOP, CENTER, BOTTOM;

    public static final ProcessMode LOW = TOP;
    public static final ProcessMode MEDIUM = CENTER;
    public static final ProcessMode HIGH = BOTTOM;
    public static final ProcessMode a = TOP;
    public static final ProcessMode b = CENTER;
}
