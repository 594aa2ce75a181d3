/*
 * RecyclerView adapter that lists the options of one OptionGroupContract. Each row shows an option
 * label. The group's selected index gets a highlight background, and the other rows use a
 * different text colour when the group is flagged. Tapping a row writes its position back as the
 * group's selected index. When the screen passes ImageUtils.isLongScreen at construction, rows are
 * given an explicit size and the row at index 1 is hidden. No rows appear until setDataSource is
 * called.
 */
package defPackage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import quanodor.DpUtils;
import quanodor.ImageUtils;
import quanodor.OptionGroupContract;
import quanodor.OptionItem;

public class RatioAdapter extends RecyclerView.Adapter {
    private OptionGroupContract callback;
    private List<OptionItem> items;
    private Context context;
    private boolean expanded;
    /**
     * Computed once in the constructor and unboxed on every bind to decide whether applyItemSize
     * runs.
     */
    private Boolean enabled;

    public RatioAdapter(Context context) {
        this.context = context;
        enabled = ImageUtils.isLongScreen(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ci, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the group rather than the cached items, so labels are read from getOptions() at
        // bind time.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(callback, position);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setDataSource has run.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the option list for the item count and redraws every row. The group must not be null.
     */
    public void setDataSource(OptionGroupContract callback) {
        this.callback = callback;
        this.items = callback.getOptions();
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OptionGroupContract data;
        private int position;
        private TextView titleView;
        private View clickView;
        private View root;

        /**
         * Clicks are taken on the inner z7 view, not the whole row.
         */
        public ItemHolder(View root) {
            super(root);
            this.root = root;
            this.clickView = root.findViewById(R.id.z7);
            this.titleView = root.findViewById(R.id.alp);
            clickView.setOnClickListener(this);
        }

        /**
         * Stores the group and position for onClick. The selected row gets the bm drawable and
         * white text. Other rows get a transparent background, with text colour ev when the group
         * is flagged and white otherwise.
         */
        public void bind(OptionGroupContract data, int position) {
            this.data = data;
            this.position = position;
            titleView.setText(data.getOptions().get(position).getLabel());

            if (data.getSelectedIndex() == position) {
                titleView.setBackgroundResource(R.drawable.bm);
                titleView.setTextColor(Color.WHITE);
            } else {
                titleView.setBackgroundColor(0x00000000);
                if (data.isFlagged()) {
                    titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.ev));
                } else {
                    titleView.setTextColor(Color.WHITE);
                }
            }

            // Runs on every bind because holders are recycled. A holder that last showed index 1
            // must be made visible and resized again.
            if (enabled) {
                applyItemSize(position);
            }
        }

        /**
         * Index 1 becomes GONE with zero width and height. Any other index is visible, 40 dp high
         * and wraps its width.
         */
        private void applyItemSize(int position) {
            int width, height;

            ViewGroup.LayoutParams params = root.getLayoutParams();

            // The item at index 1 is hidden entirely
            if (position == 1) {
                root.setVisibility(View.GONE);
                height = 0;
                width = 0;
            } else {
                root.setVisibility(View.VISIBLE);
                height = DpUtils.dpToPx(CameraApp.getAppContext(), 40.0F);
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            params.height = height;
            params.width = width;
            root.setLayoutParams(params);
        }

        /**
         * Does nothing until the first bind has set data. The adapter does not re-bind rows here
         * itself.
         */
        @Override
        public void onClick(View v) {
            if (data != null) {
                data.setSelectedIndex(position);
            }
        }
    }

}
