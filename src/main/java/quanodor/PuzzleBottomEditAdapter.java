/*
 * Builds a fixed row of edit tools: six are always shown, and a seventh, replace, is added unless
 * dft_select is 1. Each item pairs a label id with an icon id. A click passes the label's resolved
 * text, not its id, to the listener. setItemsEnabled disables and dims four tools (warp_twirl,
 * mirror, flip, replace), and the others stay active.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

public class PuzzleBottomEditAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The order of insertion is the display order and fixes each tool's position.
     */
    private List<EditItem> mItems = new ArrayList<>();
    private OnEditItemClickListener mListener;
    /**
     * Every item gets this width, computed once in the constructor. For example, a screen width of
     * 1080 divided by 5.8 is 186.2, and the int cast truncates it to 186.
     */
    private int mItemWidth;
    private Boolean mItemEnabled = true;

    public PuzzleBottomEditAdapter(Context context, int dft_select) {
        this.mContext = context;
        mItems.add(new EditItem(R.string.layout, R.drawable.puzzle_icon_layout));
        mItems.add(new EditItem(R.string.background, R.drawable.puzzle_icon_backround));
        mItems.add(new EditItem(R.string.warp_twirl, R.drawable.puzzle_icon_rotate));
        mItems.add(new EditItem(R.string.mirror, R.drawable.puzzle_icon_mirror));
        mItems.add(new EditItem(R.string.flip, R.drawable.puzzle_icon_flip));
        mItems.add(new EditItem(R.string.border, R.drawable.puzzle_icon_border_new));
        // With dft_select equal to 1 the list has 6 items instead of 7.
        if (dft_select != 1) {
            mItems.add(new EditItem(R.string.replace, R.drawable.puzzle_icon_replace));
        }
        // Roughly 5.8 items fit across the screen width.
        mItemWidth = (int) (AndroidUtils.getScreenWidth(context) / 5.8);
    }

    public EditViewHolder createEditViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_bottom_edit, parent, false);
        // Inflating with the parent and attachToRoot false still produces
        // RecyclerView.LayoutParams, which is why this cast works. The width is fixed here, before
        // the holder exists.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = mItemWidth;
        itemView.setLayoutParams(layoutParams);

        EditViewHolder viewHolder = new EditViewHolder(itemView);
        return viewHolder;
    }

    public void bindItem(EditViewHolder holder, int position) {
        EditItem item = mItems.get(position);
        int iconId = item.getIconRes();
        holder.iconView.setImageResource(iconId);

        int nameId = item.getNameRes();
        // The listener receives text for the current locale. Matching it requires getString of the
        // same resource, not a fixed literal.
        String name = mContext.getResources().getString(nameId);
        holder.nameView.setText(name);

        // A click handler is attached only if a listener is already set at bind time. A listener
        // set later takes effect only when rows are rebound.
        if (mListener != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClicked(name, v);
            });
        }

        // Only the four tools named below follow mItemEnabled. Every other item is reset to
        // enabled and full alpha, because a recycled holder may still carry the dimmed state.
        float alpha = mItemEnabled ? 1.0f : 0.5f;
        if (nameId == R.string.warp_twirl || nameId == R.string.mirror || nameId == R.string.flip || nameId == R.string.replace) {
            holder.itemView.setEnabled(mItemEnabled);
            holder.itemView.setAlpha(alpha);
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
        }
    }

    private void onItemClicked(String name, View itemView) {
        mListener.onItemClick(name);
    }

    public void setOnEditItemClickListener(OnEditItemClickListener listener) {
        mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new enabled state and the 0.5 alpha apply at
     * once.
     */
    public void setItemsEnabled(boolean z) {
        mItemEnabled = z;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EditViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEditViewHolder(parent, viewType);
    }

    public static class EditViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public EditViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holds a label id that is resolved through getString and an icon id that is passed to
     * setImageResource.
     */
    class EditItem {
        private int nameRes;
        private int iconRes;

        public EditItem(int nameRes, int iconRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int getNameRes() {
            return this.nameRes;
        }
    }

    public interface OnEditItemClickListener {
        void onItemClick(String name);
    }
}
