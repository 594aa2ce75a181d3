/*
 * Session that collects EditRendererBean items, handles ItemNode actions and resets.
 */
package quanodor;

public interface ItemSource extends Session {
    void reset();

    void addItem(EditRendererBean bean);

    void onAction(ItemNode item);

    EditRendererBean getCurrentItem();
}
