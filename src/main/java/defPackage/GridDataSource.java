/*
 * Supplies a grid's view holders, item counts, view types, loading and item updates, keyed by page
 * index so one source can serve several pages. GridAdapter forwards each call with its own page
 * index.
 */
package defPackage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AdSlot3;

public interface GridDataSource {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(int pageIndex, int position, RecyclerView.ViewHolder holder);

    int getItemCount(int pageIndex);

    int getItemViewType(int pageIndex, int position);

    void loadPage(int pageIndex);

    void notifyRangeChanged(int pageIndex, int position);

    void setItemAt(int pageIndex, int position, AdSlot3 data);

    void setItemAtAnimated(int pageIndex, int position, AdSlot3 data, boolean visibility);
}
