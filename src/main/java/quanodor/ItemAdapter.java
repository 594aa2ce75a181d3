/*
 * Shows FilterItem2 entries in a RecyclerView. Each row has a title, an icon loaded with Glide
 * from a resource or a resolved URL, a download progress bar, and a selection frame drawn for the
 * enabled item. Changes to the items, text color, rotation or selection call notifyDataSetChanged,
 * so every visible row binds again. Clicks go to the listener with the position the row was bound
 * to.
 */
package quanodor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ui.widget.SelectionFrame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener clickListener;
    private List<FilterItem2> items;
    private boolean darkText;
    /**
     * Only positions above rotateFromIndex get the icon rotation; the field starts at 0, and
     * setRotation lowers it to -1 so every row, position 0 included, is rotated.
     */
    private int rotateFromIndex = 0;
    private int rotation = 0;

    public void setRotation(int rotation) {
        this.rotation = rotation;
        rotateFromIndex = -1;
        notifyDataSetChanged();
    }

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.cf, parent, false);
        return new ItemViewHolder(itemView);
    }

    private void applyRotation(View view, int position) {
        if (position > rotateFromIndex) {
            view.setRotation(rotation);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<FilterItem2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View container;
        private TextView titleView;
        private ImageView iconView;
        private int position;
        private SelectionFrame selectionView;

        private SeekBar progressBar;
        private View progressContainer;

        ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.yc);
            titleView = itemView.findViewById(R.id.ajw);
            iconView = itemView.findViewById(R.id.u9);
            container.setOnClickListener(this);

            selectionView = itemView.findViewById(R.id.a9f);

            progressContainer = itemView.findViewById(R.id.a4a);
            progressBar = itemView.findViewById(R.id.a_v);
        }

        void bind(FilterItem2 item, int position) {
            // The position is stored so that onClick reports the row this holder was last bound
            // to.
            this.position = position;
            titleView.setText(item.filter.name);

            // iconType 0 loads iconRes and 1 loads the resolved iconUrl; any other value loads
            // nothing into the icon view.
            if (item.filter.iconType == 0) {
                Glide.with(container.getContext())
                        .load(item.iconRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(iconView);
            } else if (item.filter.iconType == 1) {
                Glide.with(container.getContext())
                        .load(ImageLoader2.resolveUrl(item.filter.iconUrl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iconView);
            }

            if (darkText) {
                titleView.setTextColor(Color.BLACK);
            } else {
                titleView.setTextColor(Color.WHITE);
            }

            // The frame is cleared first because holders are reused. It is set again only for an
            // enabled item that is not downloading, so a downloading row never shows it.
            selectionView.setBackgroundResource(0);
            if (item.filter.downloading) {
                progressContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.filter.downloadProgress);
            } else {
                progressContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (item.enabled) {
                    selectionView.setBackgroundResource(R.drawable.bl);
                }
            }
            applyRotation(iconView, position);
        }

        @Override
        public void onClick(View view) {
            // Passes the stored bind position; clickListener has to be set before the first click.
            clickListener.onItemClick(view, position);
        }
    }

    public void moveSelection(int from, int to) {
        // Both indices must be in range; when from equals to, the item ends up enabled because the
        // second assignment wins.
        items.get(from).enabled = false;
        items.get(to).enabled = true;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setDarkText(boolean darkText) {
        // Applies to every row: black titles when true, white otherwise.
        this.darkText = darkText;
        notifyDataSetChanged();
    }
}
