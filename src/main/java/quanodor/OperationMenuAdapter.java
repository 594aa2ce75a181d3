/*
 * Feeds a RecyclerView with menu entries of a single view type, each inflated at a fixed width and
 * bound by OperationMenuViewHolder. Entries are appended one at a time. The click listener is
 * handed to each holder when it is created. The holder last bound at position 0 is kept so its
 * view can be fetched later.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

public class OperationMenuAdapter extends RecyclerView.Adapter {
    // Holder last bound at position 0
    OperationMenuViewHolder listener;
    private OnSelectionListener itemClickListener;
    private List<Holder> items = new ArrayList<>();
    private int itemWidth;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OperationMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OperationMenuAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemClickListener(OnSelectionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addItem(Holder item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
    }

    /**
     * The listener is passed in here, at creation, so a listener set later through
     * setItemClickListener reaches only holders created after that call. The width is overridden
     * on the layout params, which are cast to RecyclerView.LayoutParams because the view is
     * inflated against the parent.
     */
    public OperationMenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operation_menu_ui, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = itemWidth;
        view.setLayoutParams(params);
        return new OperationMenuViewHolder(view, itemClickListener);
    }

    public void updateItemState(boolean isExpand){
        for (Holder holder:items){
            // Only the first entry whose item position equals 33205 is changed, followed by a
            // single refresh.
            if (holder.getItem().position == 33205) {
                holder.setExpanded(isExpand);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void bindItem(OperationMenuViewHolder holder, int position) {
        Holder item = items.get(position);
        holder.bind(item);
        if (position == 0) {
            listener = holder;
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null until some holder has been bound at position 0.
     */
    public View getFirstItemView() {
        if (listener == null){
            return null;
        }
        return listener.itemView;
    }
}
