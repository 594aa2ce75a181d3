/*
 * Binds one menu entry to an icon and a label, and reports taps on it. bind stores the Holder as
 * the view's tag and onClick reads it back, so a tap depends on bind having run first.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.lenovo.R;

public class OperationMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView icon;
    TextView name;
    OnSelectionListener listener;

    public OperationMenuViewHolder(View itemView, OnSelectionListener listener) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        name = itemView.findViewById(R.id.tv_name);
        this.listener = listener;
        itemView.setOnClickListener(this);

    }

    public void bind(Holder Item) {
        // Text color and alpha are set on every bind because recycled views keep the values of the
        // entry they showed before.
        int color = itemView.getContext().getResources().getColor(R.color.common_normal_text_color);
        name.setTextColor(color);
        if (Item.isExpanded()) {
            icon.setImageResource(Item.getItem().height);
            name.setText(Item.getItem().offsetY);
        } else {
            icon.setImageResource(Item.getItem().width);
            name.setText(Item.getItem().offsetX);
        }
        itemView.setTag(Item);
        // Entries whose item is flagged expanded are dimmed to 30% here, and onClick drops their
        // taps.
        if(Item.getItem().expanded) {
            name.setAlpha(0.3f);
            icon.setAlpha(0.3f);
        } else {
            name.setAlpha(1f);
            icon.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps refused by ClickThrottle are dropped before the tag is read.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        Holder Item = (Holder) v.getTag();
        if(Item.getItem().expanded)
            return;
        if (listener != null) {
            listener.onSelected(Item);
        }
    }
}
