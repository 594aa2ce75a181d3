/*
 * Shows a fixed list of five sub-menu entries, each a label and an icon, in a RecyclerView, and
 * forces every cell to the width given to the constructor. A tap sends the tapped entry, wrapped
 * in an EmptyHolder, to the select listener. It then raises the count kept by StoryPrefs.ACCESSOR
 * to 3 when it is lower, and finally notifies the click listener. The entries are built once in
 * the constructor and never change, so getItemCount is always 5.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter {
    private List<ItemNode> subMenuItems;
    private SubMenuClickListener clickListener;
    private SubMenuSelectListener subMenuSelectListener;
    /**
     * Cell width in pixels, written into every inflated cell's layout params.
     */
    private int itemWidth;

    public SubMenuAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
        subMenuItems = new ArrayList<>();

        // Each entry keeps a string resource id in offsetX and a drawable resource id in width,
        // which bindItem displays. The add order is the on-screen order, so the entry built with
        // 23107 comes before the one built with 23106.
        ItemNode i1 = new ItemNode(23103);
        i1.offsetX = R.string.vi;
        i1.width = R.drawable.y9;
        subMenuItems.add(i1);

        ItemNode i2 = new ItemNode(23104);
        i2.offsetX = R.string.yh;
        i2.width = R.drawable.yb;
        subMenuItems.add(i2);

        ItemNode i3 = new ItemNode(23105);
        i3.offsetX = R.string.y1;
        i3.width = R.drawable.ye;
        subMenuItems.add(i3);

        ItemNode i4 = new ItemNode(23107);
        i4.offsetX = R.string.hn;
        i4.width = R.drawable.yf;
        subMenuItems.add(i4);

        ItemNode i5 = new ItemNode(23106);
        i5.offsetX = R.string.y0;
        i5.width = R.drawable.yd;
        subMenuItems.add(i5);
    }

    interface SubMenuClickListener {
        void onClickSubMenu();
    }

    public void setClickListener(SubMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSubMenuSelectListener(SubMenuSelectListener subMenuSelectListener) {
        this.subMenuSelectListener = subMenuSelectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SubMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public SubMenuViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.he, parent, false);
        // Inflating with the parent and attachToRoot false gives the view
        // RecyclerView.LayoutParams, which is what makes this cast and the width override work.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new SubMenuViewHolder(view);
    }

    public void bindHolder(SubMenuViewHolder holder, int position) {
        holder.bindItem(subMenuItems.get(position));
    }

    @Override
    public int getItemCount() {
        return subMenuItems.size();
    }

    class SubMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView labelView;
        ImageView iconView;

        public SubMenuViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.akm);
            iconView = (ImageView) itemView.findViewById(R.id.uj);
            itemView.setOnClickListener(this);
        }

        public void bindItem(ItemNode item) {
            labelView.setText(item.offsetX);
            iconView.setImageResource(item.width);
            // The tag carries the entry to onClick, which reads it back from the tapped view
            // rather than from the adapter position.
            itemView.setTag(item);
        }

        @Override
        public void onClick(View view) {
            // subMenuSelectListener is used without a null check, so it must be set before any
            // tap.
            subMenuSelectListener.onSubMenuSelect(new EmptyHolder((ItemNode) view.getTag()));
            // Using a sub menu once stops the guide from being shown again
            if (StoryPrefs.ACCESSOR.getCount(labelView.getContext()) < 3) {
                StoryPrefs.ACCESSOR.saveCount(labelView.getContext(), 3);
            }

            // Runs last, after the select listener and the count update.
            if (clickListener != null) {
                clickListener.onClickSubMenu();
            }
        }
    }
}
