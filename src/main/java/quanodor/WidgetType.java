package quanodor;

/** Horizontal anchor of a box placed into another (a, b, c: the short names in declaration order). */
public enum WidgetType {
    LEFT, CENTER, RIGHT;

    public static final WidgetType a = LEFT;
    public static final WidgetType b = CENTER;
    public static final WidgetType c = RIGHT;
}
