/*
 * Lists filter Holders in fixed-width cells and passes taps to one selection listener. The list
 * grows only through addItems and is emptied by clearItems, and each is followed by a full
 * refresh.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    private OnSelectionListener clickListener;
    /**
     * Applied to every cell when it is created, so all cells share one width whatever their
     * content.
     */
    private int itemWidth;
    private List<Holder> items = new ArrayList<>();
    boolean dimmed;

    public FilterListAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setClickListener(OnSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<Holder> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.go, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.width = itemWidth;
        view.setLayoutParams(lp);
        // Each holder keeps the listener that is current when it is created; a later
        // setClickListener reaches only holders created afterwards.
        return new FilterViewHolder(view, clickListener);
    }

    public void setDimmed(boolean dimmed) {
        // Stored without a refresh, so cells pick up the new value when they are next bound.
        this.dimmed = dimmed;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        Holder item = items.get(position);
        // The dimmed state is written into each item's model at bind time, where FilterViewHolder
        // reads it back as selected.
        item.getItem().selected = dimmed;
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
