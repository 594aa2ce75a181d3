/*
 * Adapter for a row of selectable template cards. Each card is inflated at a fixed width and bound
 * into a TemplateImageViewHolder with the current selected index. The selection callback is given
 * to every holder when it is created. selectedIndex is only read at bind time, so a change shows
 * only on cards that are bound again.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CardAdapter extends BaseRecyclerAdapter<MaterialItem2> {

    /**
     * -1, set in the constructor, means no card is selected.
     */
    private int selectedIndex;
    private final Function2<Integer, Integer, Unit> onSelect;
    private int itemWidth;
    private int itemHeight;

    public CardAdapter(Function2<? super Integer, ? super Integer, Unit> onSelect) {
        Intrinsics.checkParameterIsNotNull(onSelect, StringDecryptor.decrypt(""));
        this.onSelect = (Function2<Integer, Integer, Unit>) onSelect;
        this.selectedIndex = -1;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * itemWidth and itemHeight are read only in onCreateItemView, so they must be set before
     * holders are created. Cards that already exist keep their old size.
     */
    public final void setItemWidth(int w) {
        itemWidth = w;
    }

    public final void setItemHeight(int h) {
        itemHeight = h;
    }

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, StringDecryptor.decrypt(""));
        if (viewHolder instanceof TemplateImageViewHolder) {
            MaterialItem2 materialItem = getItem(i);
            // A null item is skipped, so the holder keeps showing what it was last bound to.
            if (materialItem != null) {
                ((TemplateImageViewHolder) viewHolder).bind(materialItem, selectedIndex, i);
            }
        }
    }

    @Override
    public TemplateImageViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        Context c = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(c, StringDecryptor.decrypt(""));
        View cardView = getInflater(c).inflate(R.layout.gb, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(cardView, StringDecryptor.decrypt(""));
        cardView.getLayoutParams().width = itemWidth;
        // -1 is MATCH_PARENT, so each card fills the parent's height while its width stays at
        // itemWidth.
        cardView.getLayoutParams().height = -1;
        return new TemplateImageViewHolder(cardView, onSelect, itemWidth, itemHeight);
    }
}
