package quanodor;

/** Kind of a material, pack or overlay item. */
public enum ItemKind {
    DEFAULT,
    NORMAL,
    FORCED,
    KIND_ONE,
    KIND_TWO,
    KIND_THREE,
    ALTERNATE,
    SOURCE_8020,
    SOURCE_9007,
    TYPE_E,
    TYPE_H,
    COVER,
    PLAIN,
    MEDIA,
    UNPACKED,
    UNPACKED_ALT,
    IMAGE,
    FUN,
    TEXT,
    PIP,
    DOUBLE_IMAGE,
    ONLINE_ROLL,
    ONLINE_BACKGROUND
}
