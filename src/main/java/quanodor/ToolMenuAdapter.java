/*
 * Adapter for a horizontal strip of Holder items with one row layout. It tracks a single expanded
 * selection (selectedItem and selectedIndex) and a badge number (selectedPosition) that can
 * replace the selected row's icon. A row click collapses the previous selection and expands the
 * clicked Holder when a SubMenuSelectListener is set. It then notifies that listener, asks the
 * ScrollCenterListener to center the row, and rebinds every row. addItem does not notify, so
 * callers must call notifyDataSetChanged themselves, as ToolPanel2.refreshItems does.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ToolMenuAdapter extends RecyclerView.Adapter {
    private static final String TAG = StringDecryptor.decrypt("");

    public interface ScrollCenterListener {
        void scrollToCenter(View view);
    }

    /**
     * Holder currently expanded, or null; click handling and ensureSelection update it.
     */
    private Holder selectedItem;

    private ToolMenuAdapter.ScrollCenterListener scrollListener;

    private List<Holder> items;

    private SubMenuSelectListener selectListener;

    /**
     * Starts at 0, which matches ensureSelection choosing the first item.
     */
    private int selectedIndex;

    private ArrayList<View> visibleViews;

    /**
     * Badge number for the selected row; a negative value such as -1 keeps the icon visible
     * instead of a badge.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void addItem(Holder item) {
        items.add(item);
    }

    public ToolMenuAdapter() {
        visibleViews = new ArrayList<>();
        items = new ArrayList<>();
    }

    public ItemViewHolder createItemHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hd, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view, this);
        return holder;
    }

    /**
     * Only the row at selectedIndex gets the current badge number; the holder then draws from it
     * together with the item's expanded state.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        Holder item = items.get(position);
        if (position == selectedIndex) {
            holder.setBadge(selectedPosition);
        }
        holder.bind(item, position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A whole-list refresh is needed because the badge value is only pushed into holders when
        // rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 注册选项事件
     */
    public void setSelectListener(SubMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 清空销毁所有的资源
     */
    public void clear() {
        items.clear();
        selectedItem = null;
    }

    /**
     * 清除当前的选择
     */
    public void clearSelection() {
        // Expects a current selection, such as one made by ensureSelection or a row click.
        selectedItem.setExpanded(false);
        selectedItem = null;
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns the existing selection unchanged. Otherwise it picks and expands the first item, or
     * returns null when there are no items.
     */
    public Holder ensureSelection() {
        if (items == null || items.size() == 0) {
            return null;
        }
        if (selectedItem != null) {
            return selectedItem;
        }
        selectedIndex = 0;
        selectedItem = items.get(0);
        selectedItem.setExpanded(true);
        return selectedItem;
    }

    public void setScrollListener(ScrollCenterListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Row view holder. It refers back to the adapter only weakly, and it is its own click
     * listener.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView labelView;
        private TextView badgeView;
        private int badgeNumber = -1;
        private WeakReference<ToolMenuAdapter> parentRef;

        ItemViewHolder(View itemView, ToolMenuAdapter adapter) {
            super(itemView);
            parentRef = new WeakReference<>(adapter);
            iconView = itemView.findViewById(R.id.uj);
            labelView = itemView.findViewById(R.id.akm);
            badgeView = itemView.findViewById(R.id.al0);

            itemView.setOnClickListener(this);
            // 添加到我们管理的数组
            if (!adapter.visibleViews.contains(iconView)) {
                adapter.visibleViews.add(iconView);
            }
        }

        void bind(Holder holder, int position) {
            // The item's width field holds the icon drawable id.
            iconView.setImageResource(holder.getItem().width);
            // The badge text replaces the icon only for an expanded item with a non-negative badge
            // number; for example, number 3 shows "3" and -1 shows the icon.
            if (badgeNumber >= 0 && holder.isExpanded()) {
                iconView.setVisibility(View.GONE);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(badgeNumber));
            } else {
                iconView.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.GONE);
            }
            if (holder.isExpanded()) {
                // The expanded item is raised by 6dp (18 px at density 3) and gets a different
                // background.
                iconView.setElevation(AndroidUtils.dpToPx(iconView.getContext(), 6));
                iconView.setBackgroundResource(R.drawable.j4);
            } else {
                iconView.setElevation(0);
                iconView.setBackgroundResource(R.drawable.j3);
            }
            // offsetX holds the label string id; the selected state follows the expanded flag.
            labelView.setText(holder.getItem().offsetX);
            labelView.setSelected(holder.isExpanded());
            // The Holder and the adapter position are stored as view tags so onClick can read them
            // back.
            itemView.setTag(holder);
            itemView.setTag(R.id.aog, position);
        }

        void setBadge(int number) {
            this.badgeNumber = number;
        }

        @Override
        public void onClick(View view) {
            ToolMenuAdapter adapter = parentRef.get();
            // The adapter may already have been garbage-collected, in which case the click is
            // ignored.
            if (adapter == null) {
                return;
            }
            int position = (int) view.getTag(R.id.aog);
            // Moving to a different row clears the badge number before the new index is recorded.
            if (adapter.selectedIndex != position) {
                adapter.setSelectedPosition(-1);
                adapter.selectedIndex = position;
            }
            if (adapter.selectedItem != null) {
                adapter.selectedItem.setExpanded(false);
            }
            Holder holder = (Holder) view.getTag();
            // Without a select listener the previous item is still collapsed but no new selection
            // is recorded.
            if (adapter.selectListener != null) {
                adapter.selectedItem = holder;
                adapter.selectedItem.setExpanded(true);
                adapter.selectListener.onSubMenuSelect(holder);
            }
            if (adapter.scrollListener != null) {
                adapter.scrollListener.scrollToCenter(view);
            }
            // Posting the refresh rebinds all rows after this click callback has returned.
            view.post(adapter::notifyDataSetChanged);
        }
    }
}
