/*
 * Binds one filter Holder to a cell with an icon, a label and an optional lock badge, and reports
 * taps on it. The Holder is stored as the view's tag so onClick can recover it. Items whose model
 * is flagged expanded are drawn faded and ignore taps.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView image;
    TextView label;
    ImageView badge;
    OnSelectionListener clickListener;

    public FilterViewHolder(View view, OnSelectionListener clickListener) {
        super(view);
        image = (ImageView) view.findViewById(R.id.ue);
        badge = (ImageView) view.findViewById(R.id.vo);
        label = (TextView) view.findViewById(R.id.akl);
        this.clickListener = clickListener;
        view.setOnClickListener(this);
    }

    public void bind(final Holder holder) {
        int fill = itemView.getContext().getResources().getColor(R.color.eh);
        label.setTextColor(fill);
        // The holder's expanded state picks between its model's two icon and label pairs.
        if (holder.isExpanded()) {
            image.setImageResource(holder.getItem().height);
            label.setText(holder.getItem().offsetY);
        } else {
            image.setImageResource(holder.getItem().width);
            label.setText(holder.getItem().offsetX);
        }

        // Dual-slot items always show a badge: one image once the saved state holds a flag for the
        // item's position as a string, otherwise one of two images chosen by the cached flag.
        if (ToolPanelManager.isDualSlotItem(holder.getItem().position)) {
            badge.setVisibility(View.VISIBLE);
            if (SaveState.instance.hasFlag(String.valueOf(holder.getItem().position))) {
                badge.setImageResource(R.drawable.yh);
            } else {
                if (CachedFlagHolder.INSTANCE.isEnabled()) {
                    badge.setImageResource(R.drawable.a2h);
                } else {
                    badge.setImageResource(R.drawable.a1u);
                }
            }
        } else {
            badge.setVisibility(View.GONE);
        }
        itemView.setTag(holder);
        if (holder.getItem().expanded) {
            label.setAlpha(0.3f);
            image.setImageAlpha(128);
        } else {
            label.setAlpha(1f);
            image.setImageAlpha(255);
        }

        // For this one position, the label follows the selected field, which FilterListAdapter
        // fills from its dimmed setting, and it overrides the label chosen above.
        if (holder.getItem().position == 22020) {
            if (holder.getItem().selected) {
                label.setText(R.string.lw);
            } else {
                label.setText(R.string.a0l);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that fall inside the throttle window are dropped.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        Holder holder = (Holder) view.getTag();
        // Faded items, drawn at 0.3 alpha during bind, cannot be selected.
        if (holder.getItem().expanded) {
            return;
        }
        if (clickListener != null) {
            clickListener.onSelected(holder);
        }
    }
}
