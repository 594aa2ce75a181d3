/*
 * Shows a grid of color swatches and lets the user pick one of them. Each cell is a square sized
 * from the screen width, so six cells fill one row. Binding copies each ColorItem's color and
 * selected flag into its cell and makes the cell clickable. A click moves the selected flag from
 * the item at selectedPosition to the clicked item, tells the listener, and redraws every cell.
 * selectedPosition has to match the item that is actually marked selected, because selectItem
 * clears the flag at that index.
 */
package defPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import common.ui.layout.ItemContainerLayout;

import java.util.List;

import quanodor.AndroidUtils;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ItemHolder> {
    private Context context;
    private List<ColorItem> colors;
    /**
     * Index of the selected item, 0 until setSelectedPosition is called. selectItem reads it to
     * clear the old item's flag, so it must be a valid index into colors.
     */
    private int selectedPosition;
    private final int itemSize;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(ColorItem item);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView selectedIcon;
        android.widget.TextView label;
        ItemContainerLayout frame;
        android.widget.ImageView icon;
        android.widget.ImageView colorView;
        public ItemHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.hj);
            selectedIcon = view.findViewById(R.id.uh);
            colorView = view.findViewById(R.id.v3);
            icon = view.findViewById(R.id.vo);
            label = view.findViewById(R.id.ajm);
            label.setVisibility(8);
            icon.setVisibility(8);
        }
    }

    public ColorAdapter(Context context, List<ColorItem> colors) {
        this.context = context;
        this.colors = colors;
        // The screen width minus 40dp is split into six equal cells. For example, on a 1080px-wide
        // screen at density 3, 40dp is 120px, so each cell is (1080 - 120) / 6 = 160px.
        itemSize = (int)((AndroidUtils.getScreenWidth(this.context) - AndroidUtils.dpToPx(this.context, 40f)) / 6f);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gm, parent, false));
    }
    public void bindItemHolder(ItemHolder holder, int position) {
        ColorItem colorItem = colors.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.frame.getLayoutParams();
        // Width and height get the same value, so every cell is square.
        layoutParams.width = layoutParams.height = itemSize;
        holder.frame.setLayoutParams(layoutParams);
        holder.selectedIcon.setSelected(colorItem.isSelected());
        holder.colorView.setBackgroundColor(colorItem.getColor());
        // The lambda keeps the position and item from this bind, and the next bind replaces it.
        holder.frame.setOnClickListener(view -> selectItem(position, colorItem, view));
    }
    private void selectItem(int position, ColorItem item, View view) {
        // Tapping the cell that is already selected does nothing and does not call the listener.
        if (selectedPosition == position) return;
        colors.get(selectedPosition).setSelected(false);
        item.setSelected(true);
        if (listener != null) {
            listener.onItemSelected(item);
        }
        selectedPosition = position;
        // A full refresh redraws both the cell that lost the selection and the cell that gained
        // it.
        notifyDataSetChanged();
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }
    @Override
    public int getItemCount() {
        // Returns the size of the list, which is 0 when the list is empty.
        return colors.isEmpty() ? 0 : colors.size();
    }
}
