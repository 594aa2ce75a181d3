package defPackage;

/** What the after-save page shows below the picture: nothing, the recommended feed, or an ad. */
public enum LayoutMode {
    NONE, RECOMMEND, AD;

    // other names the after-save page uses for the same modes
    public static final LayoutMode DEFAULT = NONE;
    public static final LayoutMode FEED = RECOMMEND;
}
