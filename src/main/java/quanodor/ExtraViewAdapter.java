/*
 * A RecyclerView adapter that lays out header holders first, then data items, then an optional
 * footer. getItemViewType encodes each region in the view-type int: headers count up from
 * Integer.MIN_VALUE by position, the footer is Integer.MAX_VALUE, and subclass item types are
 * shifted up by 2. onCreateViewHolder decodes the same scheme. Every holder must implement
 * Recyclable, because recycle is called both on recycling and on detach.
 */
package quanodor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有头部和footer的，多类型的adapter [多类型需要子类实现]
 */
public abstract class ExtraViewAdapter<TItem, TViewHolder extends RecyclerView.ViewHolder & Recyclable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Static, so it is shared by every adapter instance. It holds the view type returned for the
     * most recent header position, e.g. Integer.MIN_VALUE + 1 after position 1 is queried.
     */
    private static int lastHeaderViewType = Integer.MIN_VALUE;
    private final ArrayList<TItem> items = new ArrayList<>(128);
    private List<RecyclerView.ViewHolder> headers = new ArrayList<>();
    private RecyclerView.ViewHolder footerView;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders are built in advance, so creation looks them up. Subtracting
        // Integer.MIN_VALUE recovers the index: type MIN_VALUE + 1 gives header 1.
        if (viewType == lastHeaderViewType) {
            return headers.get(viewType - Integer.MIN_VALUE);
        }
        if (viewType == Integer.MAX_VALUE) {
            return footerView;
        }
        // Subtracting 2 undoes the offset added in getItemViewType, so the subclass sees its own
        // type, e.g. 2 becomes 0.
        return onCreateItemViewHolder(parent, viewType - 2);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            onBindFooterView(headers.size() > position ? headers.get(position) : null);
        } else if (isFooterPosition(position)) {
            onBindHeaderView(footerView);
        } else {
            onBindItemViewHolder((TViewHolder) holder, toDataPosition(position));
        }
    }

    @Override
    public final int getItemCount() {
        // Example: 10 items, 2 headers and a footer give 13 positions.
        int count = getItemDataCount();
        if (hasHeaders()) {
            count += headers.size();
        }
        if (hasFooter()) {
            count += 1;
        }
        return count;
    }

    public boolean isHeaderPosition(int position) {
        // Only the header count decides this: with 2 headers, positions 0 and 1 are headers.
        return headers.size() > position;
    }

    public boolean isFooterPosition(int position) {
        // The footer sits directly after the last item: 2 headers and 10 items put it at position
        // 12.
        return hasFooter() && (position == getItemDataCount() + headers.size());
    }

    protected int toDataPosition(int position) {
        // Converts an adapter position to an index in items: position 5 with 2 headers maps to
        // item 3.
        return position - (hasHeaders() ? headers.size() : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // 头部类型从 Integer.MIN_VALUE 开始，footer 为 Integer.MAX_VALUE，item 类型整体偏移 2
        if (isHeaderPosition(position)) {
            lastHeaderViewType = position + Integer.MIN_VALUE;
            return lastHeaderViewType;
        }
        if (isFooterPosition(position)) {
            return Integer.MAX_VALUE;
        }
        int index = getItemType(toDataPosition(position));
        // Guards the +2 shift. Type MAX_VALUE - 2 would collide with the footer's
        // Integer.MAX_VALUE, and MAX_VALUE - 1 would overflow, so both throw.
        if (index >= Integer.MAX_VALUE - 2) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        return index + 2;
    }

    public int getItemDataCount() {
        return items.size();
    }

    public boolean hasHeaders() {
        return !headers.isEmpty();
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    /**
     * Replaces the whole list with a copy of results and refreshes everything. A null results
     * throws NullPointerException from addAll after the old items are already cleared.
     */
    public void setItems(List<TItem> results) {
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast means every holder, headers and footer included, must implement Recyclable, or
        // a ClassCastException is thrown.
        super.onViewRecycled(holder);
        ((Recyclable) holder).recycle();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((Recyclable) holder).recycle();
    }

    public void setFooterView(View view) {
        // A new holder is made only when there is no footer or the view differs from the current
        // footer's itemView; passing the same view again keeps the existing holder.
        if (footerView == null || (footerView != null && view != footerView.itemView)) {
            this.footerView = new FooterViewHolder(view);
        }
    }

    public void clearFooterView() {
        // Clearing when no footer is set does nothing and skips the refresh.
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    public abstract TViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected void onBindHeaderView(RecyclerView.ViewHolder holder) {
    }

    public abstract void onBindItemViewHolder(TViewHolder holder, int position);


    protected void onBindFooterView(RecyclerView.ViewHolder holder) {

    }

    /**
     * Default single item type 0, which getItemViewType reports as 2.
     */
    public int getItemType(int position) {
        return 0;
    }


    class FooterViewHolder extends RecyclerView.ViewHolder implements Recyclable {

        /**
         * Holds the footer view; its recycle is a no-op, which satisfies the adapter's Recyclable
         * cast.
         */
        FooterViewHolder(View view) {
            super(view);

        }

        @Override
        public void recycle() {

        }
    }
}
