/*
 * Callback that receives, through onSelected, the Holder reported as selected.
 */
package quanodor;

public interface OnSelectionListener {
    void onSelected(Holder holder);
}
