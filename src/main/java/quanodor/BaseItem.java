package quanodor;

/** A list item with its view type and its bundled icon (0 when it has none). */
public class BaseItem {
    public int type;
    public int iconRes;
}
