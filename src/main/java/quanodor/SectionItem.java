package quanodor;

/** A row of the photo grid's section list: a header or a line of count items. */
public class SectionItem {

    public enum SectionType {
        HEADER, ITEM
    }

    private final SectionType type;
    private final int count;

    public SectionItem(SectionType type, int count) {
        this.type = type;
        this.count = count;
    }

    public SectionType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
