/*
 * Supplies the rows of a recycler list of MenuItem2 entries, choosing a layout and holder class
 * for each row from the item's MenuItemType. getItemViewType turns the item's type into its
 * ordinal. onCreateItemView maps that ordinal back into the type to pick the layout and holder.
 * onBindItem then dispatches on the holder's class. Each holder's bind receives the item together
 * with selectedKey, and changing the key redraws every row.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MenuAdapter extends BaseRecyclerAdapter<MenuItem2> {
    /**
     * Key of the selected entry, passed to every holder on bind; null until setSelectedKey is
     * called.
     */
    private String selectedKey;

    public final String getSelectedKey() {
        return this.selectedKey;
    }

    /**
     * Redraws the whole list, so every holder can re-read the key and update its selected look.
     */
    public final void setSelectedKey(String str) {
        this.selectedKey = str;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        MenuItem2 item = (MenuItem2) getItem(position);
        // The ordinal is the view type, and onCreateItemView reads it back through
        // MenuItemType.values(). A position with no item falls back to the base adapter's type.
        return item != null ? item.getType2().ordinal() : super.getItemViewType(position);
    }

    @Override
    public void onBindItem(BaseViewHolder baseViewHolder, int position) {
        // The Kotlin Intrinsics checks in this adapter throw when the checked value is null.
        Intrinsics.checkParameterIsNotNull(baseViewHolder, StringDecryptor.decrypt(""));
        // The holder's class, chosen in onCreateItemView, decides which bind runs; any other
        // holder class is left unbound.
        if (baseViewHolder instanceof ImageTemplateViewHolder) {
            ((ImageTemplateViewHolder) baseViewHolder).bind((MenuItem2) getItem(position), this.selectedKey);
        } else if (baseViewHolder instanceof ColorTemplateViewHolder) {
            ((ColorTemplateViewHolder) baseViewHolder).bind((MenuItem2) getItem(position), this.selectedKey);
        } else if (baseViewHolder instanceof TextTemplateViewHolder) {
            ((TextTemplateViewHolder) baseViewHolder).bind((MenuItem2) getItem(position), this.selectedKey);
        } else if (baseViewHolder instanceof LinearItemViewHolder) {
            ((LinearItemViewHolder) baseViewHolder).bind((MenuItem2) getItem(position), this.selectedKey);
        }
    }

    @Override
    public BaseViewHolder onCreateItemView(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        // Decodes the ordinal from getItemViewType. IMAGE, STICKER and TEXT get their own layouts,
        // and every other type falls to the default branch.
        switch (MenuItemType.values()[viewType]) {
            case IMAGE:
                Context context = viewGroup.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is passed only so layout params are made for it.
                View inflate = getInflater(context).inflate(R.layout.ia, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, StringDecryptor.decrypt(""));
                return new ImageTemplateViewHolder(inflate);
            case STICKER:
                Context context2 = viewGroup.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                View inflate2 = getInflater(context2).inflate(R.layout.ib, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate2, StringDecryptor.decrypt(""));
                return new ColorTemplateViewHolder(inflate2);
            case TEXT:
                Context context3 = viewGroup.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, StringDecryptor.decrypt(""));
                View inflate3 = getInflater(context3).inflate(R.layout.ie, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate3, StringDecryptor.decrypt(""));
                return new TextTemplateViewHolder(inflate3);
            default:
                Context context4 = viewGroup.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, StringDecryptor.decrypt(""));
                // The default branch, which covers every type not named above, builds a
                // LinearItemViewHolder.
                View inflate4 = getInflater(context4).inflate(R.layout.ic, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate4, StringDecryptor.decrypt(""));
                return new LinearItemViewHolder(inflate4);
        }
    }
}
