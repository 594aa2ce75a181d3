/*
 * Adapts a mixed list of ad slots and material items to two view types. Every row gets a fixed
 * width, and material rows get a fixed cover size. getItemViewType picks the type from the item's
 * class, and onCreateItemView inflates the matching layout. onBindItem binds only when the holder
 * class and item class agree, so a mismatched pair leaves the row unbound.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateListAdapter extends BaseRecyclerAdapter<Object> {
    public static final Companion Companion = new Companion(null);
    private static final int ITEM_TYPE_AD = 1;
    private static final int ITEM_TYPE_CONTENT = 0;
    private final int imageHeight;
    private final int imageWidth;
    /**
     * Width given to every created row, ad or material.
     */
    private final int itemWidth;

    public TemplateListAdapter(int i, int i2, int i3) {
        this.imageWidth = i;
        this.imageHeight = i2;
        this.itemWidth = i3;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, StringDecryptor.decrypt(""));
        Object item = getItem(i);
        if (item != null) {
            // Each check pairs a holder class with an item class. A null item, or a pair that does
            // not match, binds nothing.
            if ((baseViewHolder instanceof TemplateHeaderViewHolder) && (item instanceof AdSlot3)) {
                ((TemplateHeaderViewHolder) baseViewHolder).bind(((AdSlot3) item).getAd(), ((AdSlot3) item).getId());
            }
            if ((baseViewHolder instanceof TemplateItemViewHolder) && (item instanceof MaterialItem2)) {
                ((TemplateItemViewHolder) baseViewHolder).bindItem((MaterialItem2) item);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        if (i == ITEM_TYPE_AD) {
            Context context = viewGroup.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            View adView = getInflater(context).inflate(R.layout.i6, viewGroup, false);
            // Inflating against the parent without attaching gives the row layout params generated
            // by the RecyclerView. If they are of some other class, the width stays as inflated.
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            if (!(layoutParams instanceof RecyclerView.LayoutParams)) {
                layoutParams = null;
            }
            RecyclerView.LayoutParams adParams = (RecyclerView.LayoutParams) layoutParams;
            if (adParams != null) {
                adParams.width = this.itemWidth;
            }
            Intrinsics.checkExpressionValueIsNotNull(adView, StringDecryptor.decrypt(""));
            return new TemplateHeaderViewHolder(adView);
        }
        Context itemContext = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(itemContext, StringDecryptor.decrypt(""));
        View itemView = getInflater(itemContext).inflate(R.layout.i5, viewGroup, false);
        ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
        if (!(itemLayoutParams instanceof RecyclerView.LayoutParams)) {
            itemLayoutParams = null;
        }
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemLayoutParams;
        if (itemParams != null) {
            itemParams.width = this.itemWidth;
        }
        Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
        // The cover size reaches the item holder here. Zero in either dimension makes the holder
        // use its unsized loader.
        return new TemplateItemViewHolder(itemView, this.imageWidth, this.imageHeight);
    }

    @Override
    public int getItemViewType(int i) {
        Object item = getItem(i);
        // Only AdSlot3 yields the ad type 1. A MaterialItem2, any other object and null all map to
        // the content type 0.
        return item instanceof AdSlot3 ? ITEM_TYPE_AD : item instanceof MaterialItem2 ? ITEM_TYPE_CONTENT : ITEM_TYPE_CONTENT;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
