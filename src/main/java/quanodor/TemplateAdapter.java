/*
 * Feeds a list of template rows; each row is either a banner or a category that holds its own
 * nested RecyclerView. getItemViewType records each category's flags against its sort order, and
 * onCreateItemView reads that record, so the type lookup must come before holder creation, as
 * RecyclerView does it. Category holders share one view pool, one set of ids, the item click
 * callback and a saver that stores nested layout state by adapter position. That state is saved on
 * recycle and restored on each bind, so a row's nested scroll position survives being scrolled
 * away.
 */
package quanodor;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.home.template.model.TemplateCategory;
import com.fennomex.camera.lite.home.template.model.TemplateItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateAdapter extends FooterAdapter {
    /**
     * Handed unchanged to every category holder created in onCreateItemView.
     */
    private final Function2<Integer, Integer, Unit> onItemClick;
    /**
     * Handed unchanged to every banner holder created in onCreateItemView.
     */
    private final Function1<PromoItem, Unit> onTemplateClick;

    public TemplateAdapter(Function2<? super Integer, ? super Integer, Unit> callback22, Function1<? super PromoItem, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(callback22, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(function1, StringDecryptor.decrypt(""));
        this.onItemClick = (Function2<Integer, Integer, Unit>) callback22;
        this.onTemplateClick = (Function1<PromoItem, Unit>) function1;
        // One pool shared by all nested lists lets them reuse each other's item views instead of
        // each keeping its own.
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.scrollStates = new SparseArray<>();
        // Shared by reference with every category holder, so they all add to and read the same
        // set.
        this.reportedIds = new HashSet<>();
        this.categorySpans = new HashMap<>();
        // Keeps the nested list's layout state under the given adapter position
        final class ScrollStateSaver extends Lambda implements Function2 {
            ScrollStateSaver() {
                super(2);
            }

            public final void saveState(int i, RecyclerView recyclerView) {
                Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    Parcelable parcelable = layoutManager.onSaveInstanceState();
                    TemplateAdapter.this.scrollStates.append(i, parcelable);
                    return;
                }
                // Storing null when there is no layout manager replaces any older state for this
                // position. A later bind then does not restore a stale scroll.
                TemplateAdapter.this.scrollStates.append(i, null);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                saveState(((Number) obj).intValue(), (RecyclerView) obj2);
                return Unit.INSTANCE;
            }
        }
        this.scrollStateSaver = (Function2) new ScrollStateSaver();
    }
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Nested layout state keyed by the adapter position of a category row. It is written on
     * recycle or through the saver and read in onBindItem.
     */
    private final SparseArray<Parcelable> scrollStates;
    private final HashSet<String> reportedIds;
    /**
     * Maps category flags to sort order. It is filled as a side effect of getItemViewType and read
     * when holders are created.
     */
    private final HashMap<Integer, Integer> categorySpans;
    private final Function2<Integer, RecyclerView, Unit> scrollStateSaver;

    @Override
    public int getItemViewType(int i) {
        int type;
        TemplateItem item = (TemplateItem) getItem(i);
        if (item != null) {
            // Type 6 marks a category, whose view type becomes its flags, so categories with
            // different flags get separate view types. Example: flags 12 and sort order 3 give
            // view type 12 and record 12=3.
            if (item.getType() == 6) {
                Object data = item.getData();
                if (data == null) {
                    // A category row with a null payload throws here, the way a Kotlin cast of
                    // null to a non-null type does, instead of returning a view type.
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                TemplateCategory templateCategory = (TemplateCategory) data;
                this.categorySpans.put(templateCategory.getFlags(), templateCategory.getSortOrder());
                type = templateCategory.getFlags();
            } else {
                type = item.getType();
            }
            return type;
        }
        // Positions with no TemplateItem use the superclass's view type.
        return super.getItemViewType(i);
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, StringDecryptor.decrypt(""));
        TemplateItem item = (TemplateItem) getItem(i);
        if (item != null) {
            if (baseViewHolder instanceof TemplateCategoryViewHolder) {
                TemplateCategoryViewHolder templateCategoryViewHolder = (TemplateCategoryViewHolder) baseViewHolder;
                Object data = item.getData();
                if (data == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                templateCategoryViewHolder.bind((TemplateCategory) data, i);
                // Applied after bind, this puts the nested list back where it was when this
                // position was last saved. With no saved entry, get returns null.
                Parcelable parcelable = this.scrollStates.get(i);
                RecyclerView.LayoutManager layoutManager = templateCategoryViewHolder.getRecyclerView().getLayoutManager();
                if (layoutManager == null) {
                    // Without a layout manager there is nothing to restore into, so the saved
                    // state is left unused.
                    return;
                }
                Intrinsics.checkExpressionValueIsNotNull(layoutManager, StringDecryptor.decrypt(""));
                layoutManager.onRestoreInstanceState(parcelable);
            } else if (baseViewHolder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) baseViewHolder;
                Object bannerData = item.getData();
                if (bannerData == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                bannerViewHolder.bind((List) bannerData);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        // View type 4 alone builds a banner. Every other type, including each category's flags
        // value, builds a category holder.
        if (i != 4) {
            Context context = viewGroup.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            View categoryView = getInflater(context).inflate(com.belsaren.quanodor.free.lenovo.R.layout.gc, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(categoryView, StringDecryptor.decrypt(""));
            RecyclerView.RecycledViewPool recycledViewPool = this.recycledViewPool;
            HashSet<String> hashSet = this.reportedIds;
            // Uses the sort order recorded in getItemViewType for this view type, or the view type
            // itself if none is recorded. With 12=3 recorded, type 12 passes 3; an unrecorded type
            // 9 passes 9.
            Integer span = this.categorySpans.get(i);
            return new TemplateCategoryViewHolder(categoryView, recycledViewPool, hashSet, span == null ? i : span.intValue(), i, this.onItemClick, this.scrollStateSaver);
        }
        Context bannerContext = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(bannerContext, StringDecryptor.decrypt(""));
        View bannerView = getInflater(bannerContext).inflate(com.belsaren.quanodor.free.lenovo.R.layout.g8, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(bannerView, StringDecryptor.decrypt(""));
        return new BannerViewHolder(bannerView, this.onTemplateClick);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Goes through saveScrollState, which stores any nested state and then calls the
        // superclass recycle.
        saveScrollState((BaseRecyclerAdapter.BaseViewHolder) viewHolder);
    }

    public void saveScrollState(BaseRecyclerAdapter.BaseViewHolder baseViewHolder) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, StringDecryptor.decrypt(""));
        if (baseViewHolder instanceof TemplateCategoryViewHolder) {
            TemplateCategoryViewHolder templateCategoryViewHolder = (TemplateCategoryViewHolder) baseViewHolder;
            int adapterPosition = templateCategoryViewHolder.getAdapterPosition();
            RecyclerView.LayoutManager layoutManager = templateCategoryViewHolder.getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                Parcelable parcelable = layoutManager.onSaveInstanceState();
                this.scrollStates.append(adapterPosition, parcelable);
            } else {
                // As in the saver, null overwrites any older state under this position.
                this.scrollStates.append(adapterPosition, null);
            }
        }
        super.onViewRecycled((RecyclerView.ViewHolder) baseViewHolder);
    }
}
