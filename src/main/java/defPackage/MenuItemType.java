package defPackage;

/** Kinds of watermark menu items; the ordinal is the item's view type in MenuAdapter. */
public enum MenuItemType {
    /** a picture the user picks */
    IMAGE,
    /** a sticker drawn from the item's drawables */
    STICKER,
    /** a text in one of the fonts */
    TEXT,
    /** an icon with a text */
    ICON_TEXT;

    public static final MenuItemType LARGE = IMAGE;
    public static final MenuItemType MEDIUM = STICKER;
    public static final MenuItemType COMPACT = STICKER;
    public static final MenuItemType CUSTOM_TEXT = ICON_TEXT;
}
