/*
 * Callbacks for a photo list: load errors, refreshes, optional selection restore.
 */
package quanodor;

public interface PhotoListView {
    void onLoadError(int index, String error);
    void refreshContent();
    default void restoreSelection() {
    }
}
