/*
 * Shows a grid of TrackSettings tiles and keeps one of them marked as chosen through its hidden
 * flag. selectPosition and clicks clear the flag on the item at selectedPosition, set it on the
 * new item and remember the new position. Binding turns the flag into the frame's selected state.
 * A click also reports the item to the registered listener and redraws the whole list.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.bean.TrackSettings;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

public class BlurMenuAdapter extends RecyclerView.Adapter<BlurMenuAdapter.BlurViewHolder> {
    private Context context;
    private List<TrackSettings> items;
    private BlurMenuAdapter.OnMenuBlurClickListener listener;
    private final int itemSize;
    /**
     * Index of the tile whose hidden flag is set; it has to point at a real item, because the next
     * selection clears the flag on items.get(selectedPosition) first.
     */
    private int selectedPosition;

    public BlurMenuAdapter(Context context, List<TrackSettings> items) {
        this.context = context;
        this.items = items;
        // Four square cells share the screen width minus 52dp of spacing: on a 1080px screen where
        // 52dp comes to 156px, each cell is (1080 - 156) / 4 = 231px.
        itemSize = (int) ((AndroidUtils.getScreenWidth(context) - AndroidUtils.dpToPx(context, 52.0f)) / 4);
    }

    public void setSelectedPosition(int position) {
        // Only records the index, without touching any item's hidden flag.
        selectedPosition = position;
    }

    public void selectPosition(int position) {
        // Out-of-range positions are ignored, and the list is not redrawn here, so callers refresh
        // it to show the change.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.get(selectedPosition).setHidden(false);
        items.get(position).setHidden(true);
        selectedPosition = position;
    }

    public void setListener(BlurMenuAdapter.OnMenuBlurClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BlurMenuAdapter.BlurViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gm,parent,false);
        return new BlurViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlurMenuAdapter.BlurViewHolder holder, final int position) {
        final TrackSettings item = items.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        layoutParams.height = layoutParams.width = itemSize;
        holder.container.setLayoutParams(layoutParams);
        holder.label.setText(item.getTitle());
        // The lock badge's image depends on the cached flag, but the badge is shown only for
        // locked items while the saved flag is off.
        if (CachedFlagHolder.INSTANCE.isEnabled()) {
            holder.badge.setImageResource(R.drawable.a2h);
        } else {
            holder.badge.setImageResource(R.drawable.a1u);
        }
        holder.badge.setVisibility(item.isLocked() && !SaveState.instance.getFlag() ? View.VISIBLE : View.GONE);
        // The first tile gets a frame background of its own.
        if (position == 0) {
            holder.frame.setBackgroundResource(R.drawable.ee);
        } else {
            holder.frame.setBackgroundResource(R.drawable.ed);
        }
        holder.frame.setSelected(item.isHidden());
        holder.image.setImageResource(item.getStartOffset());
        // The lambda keeps this bind's position; it stays current because every click calls
        // notifyDataSetChanged, which rebinds the tiles.
        holder.container.setOnClickListener(view -> onItemClick(item, position, view));
    }

    private void onItemClick(TrackSettings item, int position, View view) {
        // Clearing the old choice before marking the new one means that clicking the current tile
        // leaves it marked.
        items.get(selectedPosition).setHidden(false);
        item.setHidden(true);
        if (listener != null) {
            listener.onMenuBlurClick(item);
        }
        selectedPosition = position;
        // A full refresh is needed because two tiles change: the old one loses its selected frame
        // and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    static class BlurViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView image;
        ImageView frame;
        ImageView badge;
        TextView label;

        public BlurViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.hj);
            frame = (ImageView) itemView.findViewById(R.id.uh);
            image = (ImageView) itemView.findViewById(R.id.v3);
            badge = (ImageView) itemView.findViewById(R.id.vo);
            label = (TextView) itemView.findViewById(R.id.ajm);
        }
    }

    public interface OnMenuBlurClickListener {
        void onMenuBlurClick(TrackSettings settings);
    }
}
