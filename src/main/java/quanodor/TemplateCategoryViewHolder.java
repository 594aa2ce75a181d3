/*
 * Binds one template category as a titled row that holds a horizontal RecyclerView of cards. The
 * constructor sizes the inner list, shares the caller's RecycledViewPool, and adds edge-aware
 * spacing and an idle-scroll listener; bind swaps in the category's templates. After each bind and
 * each time scrolling stops, trackExposure logs an event for every visible template whose local
 * path is not yet in exposedIds, then records that path so it is logged once per set.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class TemplateCategoryViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private CardAdapter adapter;
    /**
     * Category from the latest bind, which trackExposure reads for the logged category id; null
     * before the first bind.
     */
    private TemplateCategory category;
    /**
     * Supplied by the caller and only ever added to here, so a path logged by this holder is
     * skipped by any other holder given the same set.
     */
    private final HashSet<String> exposedIds;
    private final View headerView;
    private final int itemHeight;
    private final int largeSpacing;
    private final RecyclerView recyclerView;
    private final int smallSpacing;
    private final int spanCount;
    private final TextView titleView;
    private final RecyclerView.RecycledViewPool viewPool;

    /**
     * Static accessors that let the anonymous decoration, scroll listener and Runnable below reach
     * this holder's private members.
     */
    public static final /* synthetic */ void access$reportVisibleItems(TemplateCategoryViewHolder templateCategoryViewHolder) {
        templateCategoryViewHolder.trackExposure();
    }

    public static final /* synthetic */ int access$getLargeSpacing$p(TemplateCategoryViewHolder templateCategoryViewHolder) {
        return templateCategoryViewHolder.largeSpacing;
    }

    public static final /* synthetic */ int access$getSmallSpacing$p(TemplateCategoryViewHolder templateCategoryViewHolder) {
        return templateCategoryViewHolder.smallSpacing;
    }

    public static final /* synthetic */ CardAdapter access$getAdapter$p(TemplateCategoryViewHolder templateCategoryViewHolder) {
        return templateCategoryViewHolder.adapter;
    }

    /**
     * onScrollIdle is not null-checked and is tested for null before use; onItemClick reaches
     * every card through the adapter.
     */
    public TemplateCategoryViewHolder(View itemView, RecyclerView.RecycledViewPool viewPool, HashSet<String> exposedIds, int spanCount, int itemHeight,
                                      Function2<? super Integer, ? super Integer, Unit> onItemClick,
                                      Function2<? super Integer, ? super RecyclerView, Unit> onScrollIdle) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(viewPool, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(exposedIds, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onItemClick, StringDecryptor.decrypt(""));
        this.viewPool = viewPool;
        this.exposedIds = exposedIds;
        this.spanCount = spanCount;
        this.itemHeight = itemHeight;
        View listView = this.itemView.findViewById(R.id.a_a);
        Intrinsics.checkExpressionValueIsNotNull(listView, StringDecryptor.decrypt(""));
        this.recyclerView = (RecyclerView) listView;
        this.headerView = this.itemView.findViewById(R.id.aoj);
        this.titleView = (TextView) this.itemView.findViewById(R.id.am1);
        Context context = this.itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // Converts 4dp and 16dp to pixels once here; the margins and the decoration below reuse
        // them.
        this.smallSpacing = (int) DimensUtil.dpToPx(context, 4.0f);
        Context largeContext = this.itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(largeContext, StringDecryptor.decrypt(""));
        this.largeSpacing = (int) DimensUtil.dpToPx(largeContext, 16.0f);
        this.adapter = new CardAdapter(onItemClick);
        final RecyclerView recyclerView = this.recyclerView;
        // -1 is MATCH_PARENT, so the inner list fills the row width and is exactly itemHeight
        // tall, with 4dp above it and 8dp below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.itemHeight);
        layoutParams.topMargin = this.smallSpacing;
        layoutParams.bottomMargin = this.smallSpacing * 2;
        recyclerView.setLayoutParams(layoutParams);
        // The adapter receives spanCount through setItemWidth, along with itemHeight; both stay
        // fixed for the holder's life.
        this.adapter.setItemWidth(this.spanCount);
        this.adapter.setItemHeight(this.itemHeight);
        // Sharing the pool lets card views scrapped by one row be reused by any other row given
        // the same pool.
        recyclerView.setRecycledViewPool(this.viewPool);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager it = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = it instanceof LinearLayoutManager ? (LinearLayoutManager) it : null;
        if (linearLayoutManager != null) {
            // Applied only when the layout manager is a LinearLayoutManager; it asks for 3 cards
            // to be prefetched when this nested list is about to come into view.
            linearLayoutManager.setInitialPrefetchItemCount(3);
        }
        // Disabled so that the inner horizontal list does not pass its scrolling to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        // The first card gets 16dp on the left and 4dp on the right, the last card 4dp left and
        // 16dp right, and the others 4dp on each side, so neighbours sit 8dp apart. A single card
        // takes the first branch and gets only 4dp on its right.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
                Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
                Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = TemplateCategoryViewHolder.access$getLargeSpacing$p(TemplateCategoryViewHolder.this);
                    outRect.right = TemplateCategoryViewHolder.access$getSmallSpacing$p(TemplateCategoryViewHolder.this);
                    return;
                }
                // position + 1 equals the item count only for the last card; for example, position
                // 4 in a list of 5.
                int count = position + 1;
                RecyclerView.Adapter parentAdapter = parent.getAdapter();
                if (parentAdapter != null && count == parentAdapter.getItemCount()) {
                    outRect.left = TemplateCategoryViewHolder.access$getSmallSpacing$p(TemplateCategoryViewHolder.this);
                    outRect.right = TemplateCategoryViewHolder.access$getLargeSpacing$p(TemplateCategoryViewHolder.this);
                    return;
                }
                outRect.left = TemplateCategoryViewHolder.access$getSmallSpacing$p(TemplateCategoryViewHolder.this);
                outRect.right = TemplateCategoryViewHolder.access$getSmallSpacing$p(TemplateCategoryViewHolder.this);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                Intrinsics.checkParameterIsNotNull(scrolledView, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(scrolledView, newState);
                // 0 is SCROLL_STATE_IDLE. The callback gets the adapter's selected index, which
                // bind set to the category index, and the scrolled list before exposure is
                // reported.
                if (newState == 0) {
                    Function2 scrollCallback = onScrollIdle;
                    if (scrollCallback != null) {
                        scrollCallback.invoke(Integer.valueOf(TemplateCategoryViewHolder.access$getAdapter$p(TemplateCategoryViewHolder.this).getSelectedIndex()), scrolledView);
                    }
                    TemplateCategoryViewHolder.access$reportVisibleItems(TemplateCategoryViewHolder.this);
                }
            }
        });
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Until the first bind, trackExposure has no category to log. categoryIndex decides whether
     * the header shows and also becomes the adapter's selected index.
     */
    public final void bind(TemplateCategory category, int categoryIndex) {
        Intrinsics.checkParameterIsNotNull(category, StringDecryptor.decrypt(""));
        this.category = category;
        TextView textView = this.titleView;
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        textView.setText(category.getName());
        View headerView = this.headerView;
        Intrinsics.checkExpressionValueIsNotNull(headerView, StringDecryptor.decrypt(""));
        // 0 is VISIBLE and 8 is GONE, so only the first category row shows the header and later
        // rows collapse it.
        headerView.setVisibility(categoryIndex == 0 ? 0 : 8);
        CardAdapter adapter = this.adapter;
        adapter.setSelectedIndex(categoryIndex);
        List<MaterialItem2> items = category.getTemplates();
        // A null template list becomes an empty list, so the adapter never receives null.
        adapter.setItems(items != null ? items : CollectionsKt.emptyList());
        // Deferred with post so the visible range is read after the new items are laid out, not
        // from the previous bind's positions.
        this.recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                TemplateCategoryViewHolder.access$reportVisibleItems(TemplateCategoryViewHolder.this);
            }
        });
    }

    private final void trackExposure() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            // A missing layout manager throws here, and a layout manager that is not a
            // LinearLayoutManager fails on the cast below.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int firstVisible = linear.findFirstVisibleItemPosition();
        int lastVisible = linear.findLastVisibleItemPosition();
        // Skips the empty or not-yet-laid-out case, where the finders return -1 (NO_POSITION), and
        // any range that runs past the adapter's items.
        if (firstVisible >= 0 && firstVisible <= lastVisible && lastVisible < this.adapter.getItemCount()) {
            // The range is inclusive: with positions 2..4 visible and the path at 3 already
            // recorded, only positions 2 and 4 are logged.
            Iterator iterator = new IntRange(firstVisible, lastVisible).iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                MaterialItem2 item = (MaterialItem2) this.adapter.getItem(index);
                if (item != null && !this.exposedIds.contains(item.getLocalPath())) {
                    String eventName = StringDecryptor.decrypt("");
                    String eventSource = StringDecryptor.decrypt("");
                    String localPath = item.getLocalPath();
                    TemplateCategory templateCategory = this.category;
                    // The category id is sent as text; when no category has been bound,
                    // String.valueOf turns it into the string "null".
                    EventLogger.logSixStrings(eventName, eventSource, localPath, String.valueOf(templateCategory != null ? Long.valueOf(templateCategory.getCategoryId()) : null), String.valueOf(index), null, 32, null);
                    this.exposedIds.add(item.getLocalPath());
                }
            }
        }
    }
}
