package quanodor;

/** Horizontal anchor of a box placed into another (a, b: the short names of the first two). */
public enum WidgetType {
    LEFT, CENTER, RIGHT;

    public static final WidgetType a = LEFT;
    public static final WidgetType b = CENTER;
}
