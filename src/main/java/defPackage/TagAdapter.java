/*
 * Holds the item list and the set of selected positions for a tag layout, and lets the layout be
 * told when the data changes. Subclasses build each tag's view in createView, and
 * notifyDataChanged calls the single registered listener, if any.
 */
package defPackage;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> items;
    /**
     * getSelectedPositions returns this set itself, so package callers change it in place.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View createView(TagFlowLayout2 pareent, int position, T t);

    public boolean shouldSelect(int position, T t) {
        return false;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        // A null list counts as zero items, but getItem would throw on it.
        return items == null ? 0 : items.size();
    }

    public void notifyDataChanged() {
        if (null != listener) {
            listener.onDataChanged();
        }
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
