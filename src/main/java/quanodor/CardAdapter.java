package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;

public final class CardAdapter extends BaseRecyclerAdapter<MaterialItem2> {

    private int selectedIndex;
    private final cdg<Integer, Integer, bzv> onSelect;
    private int itemWidth;
    private int itemHeight;

    public CardAdapter(cdg<? super Integer, ? super Integer, bzv> onSelect) {
        cdz.b(onSelect, StringDecryptor.decrypt(""));
        this.onSelect = (cdg<Integer, Integer, bzv>) onSelect;
        this.selectedIndex = -1;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public final void setItemWidth(int w) {
        itemWidth = w;
    }

    public final void setItemHeight(int h) {
        itemHeight = h;
    }

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int i) {
        cdz.b(viewHolder, StringDecryptor.decrypt(""));
        if (viewHolder instanceof TemplateImageViewHolder) {
            MaterialItem2 materialItem = getItem(i);
            if (materialItem != null) {
                ((TemplateImageViewHolder) viewHolder).bind(materialItem, selectedIndex, i);
            }
        }
    }

    @Override
    public TemplateImageViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        cdz.b(viewGroup, StringDecryptor.decrypt(""));
        Context c = viewGroup.getContext();
        cdz.a(c, StringDecryptor.decrypt(""));
        View cardView = getInflater(c).inflate(R.layout.gb, viewGroup, false);
        cdz.a(cardView, StringDecryptor.decrypt(""));
        cardView.getLayoutParams().width = itemWidth;
        cardView.getLayoutParams().height = -1;
        return new TemplateImageViewHolder(cardView, onSelect, itemWidth, itemHeight);
    }
}
