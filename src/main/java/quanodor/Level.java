package quanodor;

/** How a box is scaled into another: not at all, uniformly to fit / fill / a side, or stretched per axis. */
public enum Level {
    NONE, FIT, FILL, FIT_WIDTH, FIT_HEIGHT, STRETCH;

    public static final Level a = NONE;
    public static final Level b = FIT;
    public static final Level c = FILL;
    public static final Level d = FIT_WIDTH;
    public static final Level e = FIT_HEIGHT;
    public static final Level f = STRETCH;
}
