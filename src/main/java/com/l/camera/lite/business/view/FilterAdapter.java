/*
 * RecyclerView adapter over a list of CFilter that creates FilterViewHolder rows and gives every
 * holder the same click listener and pay-advance listener. The framework callbacks cast their
 * holder to FilterViewHolder and delegate to typed helpers. The list is held by reference, so
 * selected flags changed elsewhere appear after the next notify call.
 */
package com.l.camera.lite.business.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import quanodor.CFilter;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;
import quanodor.R;

public class FilterAdapter extends RecyclerView.Adapter {

    private ItemClickListener clickListener;
    private OnPayAdvanceClickListener payAdvanceClickListener;
    private List<CFilter> filters;
    FilterAdapter(List<CFilter> filters, ItemClickListener clickListener, OnPayAdvanceClickListener payAdvanceClickListener) {
        this.filters = filters;
        this.clickListener = clickListener;
        this.payAdvanceClickListener = payAdvanceClickListener;

    }

    public void clearSelection() {
        // A null or empty list leaves everything unchanged and sends no notification.
        if (filters != null && filters.size() > 0) {
            Iterator<CFilter> iterator = filters.iterator();
            CFilter filter;
            for ( ; iterator.hasNext(); ) {
                filter = iterator.next();
                // Null entries are skipped rather than dereferenced.
                if (filter != null && filter.selected) {
                    filter.selected = false;
                }
            }
            // One full refresh is sent after every flag has been cleared.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing.
        return filters == null? 0 : filters.size();
    }
    
    public void bindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(position, filters.get(position));
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still used
        // for layout params.
        return new FilterViewHolder(inflater.inflate(R.layout.item_operation_ui_filter_view, parent, false),
                clickListener, payAdvanceClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FilterViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleViewHolder((FilterViewHolder) holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }
    
    public void recycleViewHolder(FilterViewHolder holder) {
        // Runs the base recycle first, then lets the holder release its own state.
        super.onViewRecycled(holder);
        holder.onRecycled();
    }
}
