/*
 * Feed row model that pairs an integer view type with an arbitrary payload. The convenience
 * constructors tag a PromoItem as 1536 and a String as 1280; FeedAdInserter uses the PromoItem one
 * for the rows it splices in. setData replaces the payload but keeps the type.
 */
package quanodor;

public final class ListItem {

    private int viewType;
    private Object data;

    public ListItem(int type, Object extra) {
        viewType = type;
        data = extra;
    }

    public final int getViewType() { return viewType; }
    public final void setData(Object o) { data = o; }
    public final Object getData() { return data; }

    public ListItem(PromoItem item) {
        this(1536, item);
    }
    public ListItem(String text) {
        this(1280, text);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + viewType +
                StringDecryptor.decrypt("") + data + ")";
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() { }

        public Companion(Object marker) { this(); }
    }
}
