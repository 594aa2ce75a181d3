/*
 * Base for edit snapshots; it holds an item id that the subclass constructor sets and that cannot
 * change.
 */
package quanodor;

public abstract class EditItem {

    public final int itemId;

    protected EditItem(int id) {
        itemId = id;
    }
}
