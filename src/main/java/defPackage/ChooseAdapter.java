/*
 * Lists SelectableItem rows as ChooseItemView instances that mirror each item's selected flag and
 * report clicks through one shared listener. setItems replaces the list and redraws every row. The
 * listener is handed to each row at bind time, so a listener set later reaches only rows bound
 * after that.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.TypeCastException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class ChooseAdapter extends RecyclerView.Adapter {
    private List<SelectableItem> items;
    /**
     * Receives the item id, which each row stores as its type, not the adapter position.
     */
    private Function1<? super Integer, Unit> itemClickListener;

    public final void setItems(List<SelectableItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void setItemClickListener(Function1<? super Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setItems.
        List<SelectableItem> items = this.items;
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public ChooseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        // Mask 2 selects the constructor path that passes null attributes.
        ChooseItemView itemView = new ChooseItemView(context, (AttributeSet) null, 2, (Object) null);
        return new ChooseViewHolder(itemView);
    }

    public void bindItem(ChooseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        List<SelectableItem> items = this.items;
        SelectableItem found;
        if (items != null) {
            // RecyclerView only binds positions below getItemCount, so position stays within the
            // list.
            found = items.get(position);
        } else {
            found = null;
        }

        SelectableItem item = found;
        if (item != null) {
            View view = holder.itemView;
            if (view != null) {
                ChooseItemView itemView = (ChooseItemView) view;
                itemView.setType(item.getId());
                itemView.setTitle(item.getName());
                // Both branches set the full state, so a recycled row that showed an earlier
                // selected item is reset.
                if (item.isSelected()) {
                    itemView.select();
                } else {
                    itemView.deselect();
                }
                itemView.setItemClickListener(itemClickListener);
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * RecyclerView's untyped callbacks delegate to the typed methods above.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindItem((ChooseViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createItemHolder(viewGroup, i);
    }
}
