package defPackage;

/** Who may use a watermark menu item. */
public enum MenuItemStyle {
    DEFAULT,
    PRO,
    USER_RIGHT,
    USER_RIGHT_LOGGED
}
