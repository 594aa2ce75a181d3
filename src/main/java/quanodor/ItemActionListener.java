/*
 * Item-change callbacks; implementers must supply onItemUpdated, and the other two default to
 * doing nothing.
 */
package quanodor;

public interface ItemActionListener {
    default void onReset() {
    }

    default void onItemChanged(MaterialItem2 file) {

    }

    void onItemUpdated(MaterialItem2 file, int index);
}
