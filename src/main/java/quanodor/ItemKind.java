package quanodor;

/** Kind of a material, pack or overlay item. */
public enum ItemKind {
    DEFAULT,
    NORMAL,
    KIND_ONE,
    KIND_TWO,
    KIND_THREE,
    ALTERNATE,
    SOURCE_8020,
    SOURCE_9007,
    COVER,
    PLAIN,
    MEDIA,
    IMAGE,
    FUN,
    TEXT,
    PIP,
    DOUBLE_IMAGE,
    ONLINE_ROLL,
    ONLINE_BACKGROUND;

    // Other names the files give the same kinds: MaterialListParser marks FORCED the items of the 8020 lists (the only
    // ones loaded with forceDefault), which ShareCallback reads as SOURCE_8020; PackCache (UNPACKED*) and
    // SpiralListView (TYPE_*) read the two kinds of pack that DownloadItem keeps unpacked, COVER and PLAIN.
    public static final ItemKind FORCED = SOURCE_8020;
    public static final ItemKind UNPACKED = COVER, TYPE_E = COVER;
    public static final ItemKind UNPACKED_ALT = PLAIN, TYPE_H = PLAIN;
}
