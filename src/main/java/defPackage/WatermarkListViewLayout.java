/*
 * A horizontal watermark picker: a row of group tabs above a horizontal RecyclerView of MenuItem2
 * entries. loadWatermarks fetches the grouped map on the IO dispatcher and hands it to bindData on
 * the main scope. bindData flattens the groups into items and builds one tab per group. Tab clicks
 * go through onClick and selectTag, which scroll the list to the group. List scrolling moves back
 * through onScrolled and scrollTabIntoView to highlight the matching tab. The scrollSyncEnabled
 * flag is shared between the two directions so that a list scroll started by a tab does not
 * re-drive the tab row. Item taps reach selectItem through ItemClickListener.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import quanodor.DimensUtil;
import quanodor.StringDecryptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class WatermarkListViewLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Callback invoked by selectItem on every tap whose key differs from the current selection,
     * even when the selection itself is then left unchanged.
     */
    private Function1<? super MenuItem2, Unit> onWatermarkClick;
    private RecyclerView recyclerView;
    private LinearLayout tabContainer;
    private CoroutineScope scope;
    private MenuAdapter adapter;
    /**
     * Flattened concatenation of all group lists in the map's key order; positions here match
     * adapter positions.
     */
    private List<MenuItem2> items;
    private HorizontalScrollView tabScrollView;
    /**
     * Tag text of the tab last coloured as selected by highlightTab; scrollTabIntoView compares it
     * against item labels to skip redundant work.
     */
    private String selectedTag;
    private Map<String, ? extends List<MenuItem2>> groupedItems;
    /**
     * Cleared by selectTag before a list scroll it starts, and set again when the list reports the
     * dragging or idle state. In between, onScrolled does not move the tabs.
     */
    private boolean scrollSyncEnabled = true;
    /**
     * 14 dp in pixels, used as the outer inset of the first and last list item and as the starting
     * offset in scrollToPosition.
     */
    private final float edgePadding;

    public final Function1<MenuItem2, Unit> getOnWatermarkClick() {
        return (Function1<MenuItem2, Unit>) onWatermarkClick;
    }

    public final void setOnWatermarkClick(Function1<? super MenuItem2, Unit> function1) {
        onWatermarkClick = function1;
    }

    public WatermarkListViewLayout(Context context, AttributeSet set) {
        super(context, set);
        edgePadding = DimensUtil.dpToPx(getContext(), 14.0F);
        initViews();
    }

    /**
     * The scope is created lazily on the first call and reused on later ones, so repeated loads
     * share one MainScope.
     */
    public final void loadWatermarks(final String tag) {
        CoroutineScope scope = this.scope;
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
            this.scope = scope;
        }
        @DebugMetadata(f = "WatermarkListViewLayout.kt", l = 70, m = "invokeSuspend", c = "com.fennomex.camera.lite.cutout.ui.watermark.WatermarkListViewLayout$initData$2")
        final class InitDataTask extends SuspendLambda implements Function2<Object, Object, Object> {
            Object spilledScope;
            int label;
            private CoroutineScope scope;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(StringDecryptor.decrypt(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope scope = this.scope;
                    // load the grouped watermarks off the main thread
                    CoroutineContext context = (CoroutineContext) Dispatchers.getIO();
                    // The nested lambda reads the watermark map; its completion is null because
                    // withContext supplies its own.
                    Function2 block = new WatermarkListViewLayout$initData$2$data$1(null);
                    // The scope is kept in a field across the suspension, as the state machine
                    // does for live locals.
                    spilledScope = scope;
                    this.label = 1;
                    result = BuildersKt.withContext(context, block, this);
                    // When withContext suspends, control returns here and invokeSuspend is
                    // re-entered later with label 1 and the map as result.
                    if (result == suspended) {
                        return suspended;
                    }
                }
                Map data = (Map) result;
                bindData(data, tag);
                return Unit.INSTANCE;
            }

            InitDataTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                return ((InitDataTask) (Object) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                InitDataTask task = new InitDataTask(completion);
                task.scope = (CoroutineScope) o;
                return (Continuation<Unit>) (Continuation) task;
            }
        }
        // Launched with the default start, so the task is scheduled on the main scope's dispatcher
        // rather than run inline.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new InitDataTask(null));
    }

    @Override
    public void onClick(View view) {
        // Tab views carry their group name as the tag, set in bindData.
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        String key = null;
        if (tagText != null) {
            Map<String, ? extends List<MenuItem2>> groupedItems = this.groupedItems;
            if (groupedItems != null) {
                List<MenuItem2> list = groupedItems.get(tagText);
                if (list != null) {
                    // The group's first item decides the target key. A tab whose group is missing
                    // or empty passes null, which selectTag treats as "scroll to the start".
                    MenuItem2 last = CollectionsKt.firstOrNull(list);
                    if (last != null) {
                        key = last.getKey();
                    }
                }
            }
            selectTag(key);
        }
    }

    private final void initViews() {
        // Inflates the layout into this view, then trims margins of the inflated containers so the
        // list and tabs span the full width.
        LinearLayout.inflate(getContext(), R.layout.e_, this);
        tabContainer = (LinearLayout) findViewById(R.id.qe);
        LinearLayout tabContainer = this.tabContainer;
        ViewGroup.LayoutParams layoutParams = tabContainer != null ? tabContainer.getLayoutParams() : null;
        FrameLayout.LayoutParams tabParams = layoutParams instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) layoutParams : null;
        if (tabParams != null) {
            tabParams.leftMargin = 0;
            tabParams.rightMargin = 0;
        }
        findViewById(R.id.x6).setVisibility(View.GONE);

        tabScrollView = (HorizontalScrollView) findViewById(R.id.afc);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.a_h);
        ViewGroup.LayoutParams recyclerLayoutParams = recyclerView.getLayoutParams();
        LinearLayout.LayoutParams recyclerParams = recyclerLayoutParams instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) recyclerLayoutParams : null;
        if (recyclerParams != null) {
            recyclerParams.leftMargin = 0;
            recyclerParams.rightMargin = 0;
        }
        // 0 = horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        // The guard keeps repeated initialisation from stacking insets.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only the first and last adapter positions get the edge inset. For example,
                    // with 5 items, position 0 gets a left inset and position 4 gets a right
                    // inset.
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = (int) edgePadding;
                    } else if (parent.getAdapter() != null) {
                        RecyclerView.Adapter parentAdapter = parent.getAdapter();
                        if (parentAdapter != null && position + 1 == parentAdapter.getItemCount()) {
                            outRect.right = (int) edgePadding;
                        }
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 = dragging, 0 = idle
                if (newState == 1 || newState == 0) {
                    scrollSyncEnabled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrollSyncEnabled) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager : null;
                if (manager != null) {
                    // The first visible list item decides which tab is highlighted while the user
                    // scrolls.
                    int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    List<MenuItem2> items = WatermarkListViewLayout.this.items;
                    if (items != null) {
                        MenuItem2 item = items.get(firstVisiblePosition);
                        if (item != null) {
                            String key = item.getKey();
                            if (key != null) {
                                scrollTabIntoView(key);
                            }
                        }
                    }
                }
            }
        });

        MenuAdapter menuAdapter = new MenuAdapter();
        // Item taps are routed through ItemClickListener, which resolves the adapter position to a
        // MenuItem2 and calls selectItem.
        menuAdapter.setItemClickListener(new ItemClickListener(menuAdapter, this));
        adapter = menuAdapter;
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces all content: it stores the map, rebuilds items and the tab row, resets the adapter,
     * and restores the selection. defaultKey is the item key to preselect; null or blank clears
     * the adapter selection first.
     */
    private final void bindData(Map<String, ? extends List<MenuItem2>> grouped, String defaultKey) {
        groupedItems = grouped;
        // A fresh list is used each time, so items from a previous load never remain.
        items = new ArrayList<>();
        LinearLayout tabContainer = this.tabContainer;
        if (tabContainer != null) {
            tabContainer.removeAllViews();
        }

        int spacing = (int) DimensUtil.dpToPx(getContext(), 14.0F);
        int textSpacing = (int) DimensUtil.dpToPx(getContext(), 10.0F);
        Map<String, ? extends List<MenuItem2>> groupedItems = this.groupedItems;
        if (groupedItems != null) {
            Set<String> keys = groupedItems.keySet();
            if (keys != null) {
                // Tabs are added in the map's key order, and the items of each group are appended
                // in the same order.
                for (String tag : keys) {
                    List<MenuItem2> subList = grouped.get(tag);
                    if (subList == null) {
                        return;
                    }
                    List<MenuItem2> items = this.items;
                    if (items != null) {
                        items.addAll(subList);
                    }

                    TextView tabView = new TextView(getContext());
                    tabView.setText(tag);
                    tabView.setClickable(true);
                    tabView.setOnClickListener(this);
                    tabView.setTag(tag);
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                    // Left padding of 14 dp and right padding of 10 dp; the widths that result are
                    // summed in scrollTabIntoView.
                    tabView.setPadding(spacing, 0, textSpacing, 0);
                    LinearLayout container = this.tabContainer;
                    if (container != null) {
                        container.addView(tabView);
                    }
                }
            }
        }

        if (defaultKey == null || StringsKt.isBlank(defaultKey)) {
            MenuAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setSelectedKey(null);
            }
        }

        MenuAdapter adapter = this.adapter;
        if (adapter != null) {
            List<MenuItem2> items = this.items;
            adapter.setItems(items == null ? CollectionsKt.emptyList() : items);
        }
        MenuAdapter selectionAdapter = this.adapter;
        if (selectionAdapter != null) {
            // Applied after setItems, so the adapter marks the key within the new list.
            selectionAdapter.setSelectedKey(defaultKey);
        }
        String selectedTag = this.selectedTag;
        // Re-colours the freshly created tabs so the tab selected before this bind stays
        // highlighted if its name still exists.
        highlightTab(selectedTag == null ? "" : selectedTag);

        // Deferred by 100 ms, after the adapter and tab row were just replaced, so the list and
        // tabs are scrolled to the adapter's current selection.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                MenuAdapter adapter = WatermarkListViewLayout.this.adapter;
                selectTag(adapter != null ? adapter.getSelectedKey() : null);
            }
        }, 100L);
    }

    /**
     * Scrolls both the tab row and the list to the item with this key. A null or blank key jumps
     * the list to position 0 without animation. Sync is disabled first so the scroll started here
     * does not feed back into the tabs.
     */
    private final void selectTag(String key) {
        scrollSyncEnabled = false;
        scrollTabIntoView(key);
        if (key == null || StringsKt.isBlank(key)) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            return;
        }
        List<MenuItem2> items = this.items;
        int targetIndex = 0;
        if (items != null) {
            // index of the last item with this key
            targetIndex = -1;
            // Walks backwards from the end. After previous() returns a match, nextIndex() is that
            // match's index. For example, with keys [a, b, b] and key b, the first match is at
            // index 2.
            ListIterator<MenuItem2> iterator = items.listIterator(items.size());
            while (iterator.hasPrevious()) {
                if (Intrinsics.areEqual((Object) iterator.previous().getKey(), (Object) key)) {
                    targetIndex = iterator.nextIndex();
                    break;
                }
            }
        }
        // An unknown key falls back to position 0.
        scrollToPosition(targetIndex != -1 ? targetIndex : 0);
    }

    /**
     * Finds the item for the key, or the first item when the key is blank. It highlights the tab
     * at the index given by that item's type ordinal and scrolls the tab row so that tab sits at
     * the left edge. It returns early when the item is unknown, its label already matches
     * selectedTag, or the ordinal has no tab.
     */
    private final void scrollTabIntoView(String key) {
        LinearLayout tabContainer = this.tabContainer;
        if (tabContainer == null) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        List<MenuItem2> items = this.items;
        MenuItem2 defaultTab = null;
        if (key == null || StringsKt.isBlank(key)) {
            if (items != null) {
                defaultTab = CollectionsKt.firstOrNull(items);
            }
        } else if (items != null) {
            for (MenuItem2 item : items) {
                if (Intrinsics.areEqual((Object) item.getKey(), (Object) key)) {
                    defaultTab = item;
                    break;
                }
            }
        }
        if (defaultTab == null) {
            return;
        }
        if (Intrinsics.areEqual((Object) selectedTag, (Object) defaultTab.getLabel())) {
            return;
        }
        // tabs are laid out in the order of the item types
        int index = defaultTab.getType2().ordinal();
        if (index < 0 || childCount <= index) {
            return;
        }
        View tabView = tabContainer.getChildAt(index);
        highlightTab(String.valueOf(tabView != null ? tabView.getTag() : null));

        // The offset is the summed width of all tabs before the target. For example, with tabs 60
        // px and 80 px wide, tab 2 scrolls to x = 140.
        int scrollX = 0;
        for (int i = 0; i < index; i++) {
            View child = tabContainer.getChildAt(i);
            scrollX += child != null ? child.getWidth() : 0;
        }
        HorizontalScrollView tabScrollView = this.tabScrollView;
        if (tabScrollView != null) {
            tabScrollView.scrollTo(scrollX, 0);
        }
    }

    /**
     * Gives the matching tab the first colour and every other tab the second. It records the match
     * in selectedTag; if no tab matches, selectedTag keeps its old value. Every child must be a
     * TextView with a non-null tag, as bindData creates them.
     */
    private final void highlightTab(String tag) {
        LinearLayout tabContainer = this.tabContainer;
        if (tabContainer == null) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String childTag = tabContainer.getChildAt(i).getTag().toString();
            TextView tabView = (TextView) tabContainer.getChildAt(i);
            if (Intrinsics.areEqual((Object) childTag, (Object) tag)) {
                selectedTag = childTag;
                tabView.setTextColor(getResources().getColor(R.color.eh));
            } else {
                tabView.setTextColor(getResources().getColor(R.color.er));
            }
        }
    }

    /**
     * Backward targets use smoothScrollToPosition. Forward targets scroll by an estimated pixel
     * distance: 72 dp for each COMPACT item and 148 dp for each other item between the first
     * visible item and the target. With the target near the left edge, this aligns the target item
     * rather than merely bringing it into view.
     */
    private final void scrollToPosition(int position) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                ? (LinearLayoutManager) layoutManager : null;
        int firstVisiblePosition = manager != null ? manager.findFirstVisibleItemPosition() : 0;
        if (position <= firstVisiblePosition) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(position);
            }
        } else {
            float nonFreeWidth = DimensUtil.dpToPx(getContext(), 72.0F);
            float freeWidth = DimensUtil.dpToPx(getContext(), 148.0F);
            float scrollX;
            float firstRight = 0.0F;
            Number lastVisiblePosition;
            if (manager != null) {
                lastVisiblePosition = Integer.valueOf(manager.findFirstCompletelyVisibleItemPosition());
            } else {
                lastVisiblePosition = Float.valueOf(0.0F);
            }
            // When the first visible item is only partly shown (or no LinearLayoutManager exists),
            // counting starts at its right edge and adds the items after it.
            if (!(lastVisiblePosition instanceof Integer)
                    || firstVisiblePosition != ((Integer) lastVisiblePosition).intValue()) {
                if (manager != null) {
                    View firstView = manager.findViewByPosition(firstVisiblePosition);
                    if (firstView != null) {
                        firstRight = firstView.getRight();
                    }
                }
                // For example, if the first item's right edge is at 40 px and the items at
                // positions 2 and 3 are COMPACT and TEXT for target 4, the scroll is 40 px + 72 dp
                // + 148 dp.
                scrollX = firstRight;
                Iterator iterator = ((Iterable) RangesKt.until(firstVisiblePosition + 1, position)).iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    List<MenuItem2> items = this.items;
                    if (items != null) {
                        MenuItem2 item = CollectionsKt.getOrNull(items, index);
                        if (item != null) {
                            scrollX += item.getType2() == MenuItemType.COMPACT ? nonFreeWidth : freeWidth;
                        }
                    }
                }
            } else {
                // When the first visible item is fully shown, its own width is counted too. The
                // start is the edge inset when it is position 0, and otherwise firstRight, which
                // this branch leaves at zero. For example, first = 0 and target = 3 with COMPACT,
                // TEXT, COMPACT gives 14 + 72 + 148 + 72 = 306 dp.
                scrollX = firstVisiblePosition == 0 ? edgePadding : firstRight;
                Iterator iterator = ((Iterable) RangesKt.until(firstVisiblePosition, position)).iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    List<MenuItem2> items = this.items;
                    if (items != null) {
                        MenuItem2 item = CollectionsKt.getOrNull(items, index);
                        if (item != null) {
                            scrollX += item.getType2() == MenuItemType.COMPACT ? nonFreeWidth : freeWidth;
                        }
                    }
                }
            }

            if (recyclerView != null) {
                recyclerView.smoothScrollBy((int) scrollX, 0);
            }
        }
    }

    /**
     * A tap on the already selected key does nothing. Otherwise the tab row follows the item and
     * the callback fires. The adapter selection changes only if the key is neither of the two
     * decrypted keys, the item is not locked, and a TEXT or CUSTOM_TEXT item has a non-blank
     * description. For those two decrypted keys, selection stays with the caller of the callback.
     */
    private final void selectItem(MenuItem2 item) {
        String key = item.getKey();
        MenuAdapter adapter = this.adapter;
        if (Intrinsics.areEqual((Object) key, adapter != null ? (Object) adapter.getSelectedKey() : (Object) null)) {
            return;
        }

        scrollTabIntoView(key);
        Function1<? super MenuItem2, Unit> onWatermarkClick = this.onWatermarkClick;
        if (onWatermarkClick != null) {
            onWatermarkClick.invoke(item);
        }

        if (!Intrinsics.areEqual((Object) item.getKey(), (Object) StringDecryptor.decrypt(""))
                && !Intrinsics.areEqual((Object) item.getKey(), (Object) StringDecryptor.decrypt(""))) {
            if (WatermarkConfig.WatermarkSwitch.INSTANCE.isLocked(item)) {
                return;
            }
            if ((item.getType2() == MenuItemType.TEXT || item.getType2() == MenuItemType.CUSTOM_TEXT)
                    && StringsKt.isBlank((CharSequence) WatermarkConfig.WatermarkSwitch.INSTANCE.describe(key))) {
                return;
            }
            MenuAdapter selectionAdapter = this.adapter;
            if (selectionAdapter != null) {
                selectionAdapter.setSelectedKey(key);
            }
        }
    }

    /**
     * Adapter click callback that receives the clicked view and its adapter position as a boxed
     * Number.
     */
    private static final class ItemClickListener extends Lambda implements Function2 {
        private final MenuAdapter adapter;
        private final WatermarkListViewLayout layout;

        ItemClickListener(MenuAdapter adapter, WatermarkListViewLayout layout) {
            super(2);
            this.adapter = adapter;
            this.layout = layout;
        }

        @Override
        public Object invoke(Object o, Object o1) {
            onItemClick((View) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        public final void onItemClick(View view, int position) {
            // A position the adapter cannot resolve yields null and is ignored.
            MenuItem2 item = (MenuItem2) adapter.getItem(position);
            if (item != null) {
                layout.selectItem(item);
            }
        }
    }
}
