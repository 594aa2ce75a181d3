/*
 * Feeds a list of filter items into a RecyclerView, creating holders that share the click
 * listeners and the display mode, and tracks which filter is selected. A full rebind passes the
 * selection to holder.bind. A range change with a payload goes to holder.bindPartial, which
 * refreshes only download, selection and unlock state. Replacing the items or resetting restores
 * the repository's default filter as the selection, while clearSelection leaves none selected.
 */
package com.l.camera.lite.business.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;

import java.util.List;

import quanodor.FilterItem;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;
import quanodor.StringDecryptor;

public class FilterAdapter2 extends RecyclerView.Adapter<FilterViewHolder2> {

    private static final String TEXT = StringDecryptor.decrypt("");

    private ItemClickListener clickListener = null;
    private OnPayAdvanceClickListener payAdvanceListener = null;
    private List<FilterItem> items = null;
    private Filter selectedFilter = null;

    /**
     * Read only when a holder is created, so a later setDisplayMode affects new holders only;
     * existing holders keep the mode they were built with.
     */
    private FilterListViewLayout.DisplayMode displayMode = FilterListViewLayout.DisplayMode.NORMAL;

    FilterAdapter2(ItemClickListener clickListener, OnPayAdvanceClickListener payAdvanceListener) {
        this.clickListener = clickListener;
        this.payAdvanceListener = payAdvanceListener;
        // Starts with the repository default selected, so a list bound before any user choice
        // highlights that filter.
        this.selectedFilter = FilterRepository.instance.getDefaultFilter();
    }

    public void setDisplayMode(FilterListViewLayout.DisplayMode mode) {
        this.displayMode = mode;
    }

    @NonNull
    @Override
    public FilterViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_ui_filter_view, parent, false),
                this.clickListener, this.payAdvanceListener, displayMode);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder2 holder, int position) {
        holder.bind(this.items.get(position), selectedFilter, null);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. The false payload sent by setSelectedFilter
        // and refresh lands in the else branch and takes the lighter partial bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindPartial(this.items.get(position), this.selectedFilter);
        }
    }

    @Override
    public void onViewRecycled(@NonNull FilterViewHolder2 holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        // Items stay null until setItems, and the list then reports zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    void setItems(List<FilterItem> items) {
        // Each new list resets the selection to the default, so a choice from the previous list
        // does not carry over.
        selectedFilter = FilterRepository.instance.getDefaultFilter();

        this.items = items;
        notifyDataSetChanged();
    }

    void setSelectedFilter(Filter filter) {
        this.selectedFilter = filter;
        if (this.items != null) {
            // Notifying the whole range with a payload keeps the holders in place and skips
            // reloading icons and names.
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    void refresh() {
        if (this.items != null) {
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    void resetFilter() {
        this.selectedFilter = FilterRepository.instance.getDefaultFilter();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedFilter = null;
        notifyDataSetChanged();
    }
}
