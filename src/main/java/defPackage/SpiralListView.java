/*
 * Shows a row of group-name tabs above a horizontal RecyclerView of DownloadItems and keeps the
 * two in step. initData fetches the grouped map for the current CacheType from PackCache on
 * Dispatchers.IO and moves a StateLayout through loading, empty, error and success. showGroups
 * then flattens the groups into one item list and builds one TextView tab per group. Scrolling the
 * list highlights and scrolls to the matching tab, and tapping a tab scrolls the list to that
 * group's first item; autoScrollEnabled stops these two from driving each other. Item clicks end
 * in onItemClick, which reports the item to the onSpiralClick listener, downloading it first when
 * needed.
 */
package defPackage;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import quanodor.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import quanodor.DensityUtils;
import quanodor.DimensUtil;
import quanodor.DialogUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import quanodor.IntentLauncher;
import kotlin.jvm.internal.Intrinsics;
import quanodor.ItemKind;
import kotlin.ResultKt;
import kotlin.TypeCastException;
import quanodor.PayAdvanceListener;
import quanodor.SaveState;
import quanodor.StringDecryptor;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SpiralListView extends LinearLayout implements View.OnClickListener {
    /**
     * Hash of the id most recently clicked. The download callbacks only select and report an item
     * whose id hash still equals this, so a later click takes over from an unfinished earlier
     * download.
     */
    private int selectedIdHash;
    private View.OnClickListener maskClickListener;
    private CoroutineScope coroutineScope;
    private Function0<Unit> closeMenuCallback;
    private LinearLayout groupContainer;
    private View lineView;
    private HorizontalScrollView scrollView;
    private RecyclerView recyclerView;
    private SpiralAdapter adapter;
    private Function1<? super DownloadItem, Unit> spiralClickListener;
    /**
     * Index of the highlighted tab. The scroll listener compares against it so that the tab strip
     * is only scrolled when the first visible item moves into a different group.
     */
    private int currentGroupIndex;
    /**
     * While false, list scrolling does not move the tab strip. Programmatic scrolls (tab click,
     * scrollToSelected) set it to false, and the scroll listener sets it back to true on drag or
     * idle.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Items of all groups appended in tab order. Adapter positions and the index math in
     * groupPixelOffset refer to this list.
     */
    private List<DownloadItem> items;
    /**
     * Group name to items, as loaded. Its iteration order defines the group indexes that
     * findGroupIndex returns.
     */
    private Map<String, ? extends List<DownloadItem>> groupedItems;
    /**
     * Item and view of a click held back for the pay-advance listener so that retryPendingClick
     * can replay it later.
     */
    private DownloadItem pendingItem;
    private View pendingView;
    private PayAdvanceListener payAdvanceListener;
    private CacheType resourceType = CacheType.PRIMARY;
    /**
     * Id of the selected item. It is read by scrollToSelected to choose the tab and scroll target.
     */
    private String selectedId;

    public SpiralListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final Function1<DownloadItem, Unit> getOnSpiralClick() {
        return (Function1<DownloadItem, Unit>) spiralClickListener;
    }

    public final void setOnSpiralClick(Function1<? super DownloadItem, Unit> listener) {
        spiralClickListener = listener;
    }

    public final Function0<Unit> getCloseMenu() {
        return closeMenuCallback;
    }

    public final void setCloseMenu(Function0<Unit> callback) {
        closeMenuCallback = callback;
    }

    public final CacheType getMResourceType() {
        return resourceType;
    }

    public final void setMResourceType(CacheType type) {
        Intrinsics.checkNotNullParameter(type, StringDecryptor.decrypt(""));
        resourceType = type;
    }

    public final void setMaskGalleryClickListener(View.OnClickListener listener) {
        maskClickListener = listener;
    }

    public final void setPayAdvanceMaterialClickListener(PayAdvanceListener listener) {
        payAdvanceListener = listener;
    }

    /**
     * Replays the held click through onItemClick and does nothing unless both a view and an item
     * were stored.
     */
    public final void retryPendingClick() {
        if (pendingView != null && pendingItem != null) {
            View view = pendingView;
            if (view == null) {
                Intrinsics.throwNpe();
            }
            DownloadItem pendingItem = this.pendingItem;
            if (pendingItem == null) {
                Intrinsics.throwNpe();
            }
            onItemClick(view, pendingItem);
        }
    }

    /**
     * Inflates the layout and wires the list: a CustomLayoutManager, a single edge decoration, the
     * adapter with a SpiralItemClickHandler that routes back to onItemClick, and a scroll listener
     * that keeps the tabs in step.
     */
    private final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.e_, this);
        groupContainer = findViewById(R.id.qe);
        lineView = findViewById(R.id.x6);
        scrollView = findViewById(R.id.afc);
        RecyclerView rvList = findViewById(R.id.a_h);
        final CustomLayoutManager cl = new CustomLayoutManager(rvList.getContext());
        cl.setSmoothScrollbarEnabled(true);
        rvList.setLayoutManager(cl);
        // Guards against adding the 6dp edge gaps a second time.
        if (rvList.getItemDecorationCount() == 0) {
            rvList.addItemDecoration(new SpiralItemDecoration());
        }
        adapter = new SpiralAdapter();
        adapter.setItemClickListener(new SpiralItemClickHandler(adapter, this));
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or reaching idle turns syncing back on after a programmatic scroll
                // turned it off. SETTLING is left alone, so a smoothScrollBy that is still running
                // does not move the tabs.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrollEnabled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, StringDecryptor.decrypt(""));
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    // The first visible position is -1 when nothing is laid out. getOrNull then
                    // gives null, and findGroupIndex falls back to group 0.
                    DownloadItem firstItem = items != null ? CollectionsKt.getOrNull(items, first) : null;
                    String id = firstItem != null ? firstItem.getId() : null;
                    final int groupIndex = findGroupIndex(id);
                    if (currentGroupIndex != groupIndex && autoScrollEnabled) {
                        setGroupScrollToPosition(groupIndex);
                        currentGroupIndex = groupIndex;
                    }
                }
            }
        });
        recyclerView = rvList;
    }

    public final void setLineVisible(boolean visible) {
        if (lineView != null) {
            View v = lineView;
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the index, in groupedItems iteration order, of the first group that holds an item
     * with targetId. It returns 0 when nothing matches or the map is null. Empty groups still
     * advance the index. Example: groups A (2 items) and B (3 items) with the id in B gives 1.
     */
    private final int findGroupIndex(String targetId) {
        final Map<String, ? extends List<DownloadItem>> gi = groupedItems;
        int index = 0;
        if (gi != null) {

            for (Map.Entry<String, ? extends List<DownloadItem>> element : gi.entrySet()) {
                List<DownloadItem> list = element.getValue();
                if (!list.isEmpty()) {
                    for (DownloadItem it : list) {
                        String itemId = it.getId();
                        if (Intrinsics.areEqual(itemId, targetId)) {
                            return index;
                        }
                    }
                }
                index++;
            }
        }
        return 0;
    }

    private final void setGroupScrollToPosition(final int position) {
        // Out-of-range indexes are ignored, which covers an empty tab strip or a group count that
        // differs from the tab count.
        if (position < 0 || groupContainer == null || (groupContainer != null ? groupContainer.getChildCount() : 0) <= position) {
            return;
        }
        View groupChild = groupContainer != null ? groupContainer.getChildAt(position) : null;
        final Object groupTag = groupChild != null ? groupChild.getTag() : null;
        // A tab with no tag becomes the string "null", which matches no tab, so nothing is
        // highlighted.
        updateGroupTextColors(String.valueOf(groupTag));
        int scrollX = 0;
        // Sums the widths of the tabs before the target so the target starts at the left edge.
        // Example: tabs 80px and 100px wide give x=180 for position 2.
        for (int index = 0; index < position; index++) {
            View child = groupContainer != null ? groupContainer.getChildAt(index) : null;
            scrollX += child != null ? child.getWidth() : 0;
        }
        if (scrollView != null) {
            scrollView.scrollTo(scrollX, 0);
        }
    }

    /**
     * The main scope is created lazily and reused by later calls until release cancels it. Each
     * call launches a fresh load.
     */
    public final void initData(final StateLayout stateLayout) {
        Intrinsics.checkNotNullParameter(stateLayout, StringDecryptor.decrypt(""));

        CoroutineScope _scope = coroutineScope;
        if (_scope == null) {
            _scope = CoroutineScopeKt.MainScope();
            coroutineScope = _scope;
        }

        // A hand-built coroutine state machine. invokeSuspend starts on the main scope, switches
        // to IO for the fetch, and both labels reach the shared tail below with the fetched map in
        // result.
        final class InitDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            private CoroutineScope scope;
            int label = 0;
            Object savedScope;

            // label 0 starts loading, label 1 resumes after the background load
            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (label) {
                    case 0: {
                        ResultKt.throwOnFailure(result);
                        CoroutineScope _scope = scope;

                        // The loading state is set before switching to IO, so it shows while the
                        // fetch runs.
                        stateLayout.setLayoutState(StateLayout.LayoutState.LOADING);
                        try {
                            // keeps the ApiException catch below valid
                            if (false) {
                                throw (ApiException) null;
                            }
                            CoroutineContext context = (CoroutineContext) Dispatchers.getIO();

                            final class LoadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                                private CoroutineScope scope;
                                int label = 0;

                                @Override
                                public final Object invokeSuspend(Object result) {
                                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                    switch (label) {
                                        case 0:
                                            ResultKt.throwOnFailure(result);
                                            CoroutineScope _scope = scope;

                                            // Runs on Dispatchers.IO. getMResourceType() is read
                                            // at fetch time, so a type change made before this
                                            // point applies.
                                            PackCache cacheManager = PackCache.INSTANCE;
                                            return cacheManager.getPacks(getMResourceType());
                                        default:
                                            throw new IllegalStateException(StringDecryptor.decrypt(""));
                                    }
                                }

                                LoadDataCoroutine(Continuation continuation) {
                                    super(2, continuation);
                                }

                                @Override
                                public final Object invoke(Object value, Object completion) {
                                    return ((LoadDataCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                                }

                                @Override
                                public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                                    Intrinsics.checkNotNullParameter(continuation, StringDecryptor.decrypt(""));
                                    LoadDataCoroutine coroutine = new LoadDataCoroutine(continuation);
                                    coroutine.scope = (CoroutineScope) value;
                                    return (Continuation<Unit>) (Continuation) coroutine;
                                }
                            }
                            // label and savedScope must be stored before withContext because, when
                            // it suspends, the completion re-enters invokeSuspend and the switch
                            // resumes at case 1.
                            savedScope = _scope;
                            label = 1;
                            Function2 fetch = new LoadDataCoroutine(null);
                            Object dataFetchResult = BuildersKt.withContext(context, fetch, this);
                            // If withContext finished without suspending, its value is used
                            // directly and control falls through to the tail.
                            if (dataFetchResult == suspended) {
                                return suspended;
                            }
                            result = dataFetchResult;
                        } catch (ApiException ignored) {
                            stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                            return Unit.INSTANCE;
                        }
                        break;
                    }
                    case 1: {
                        CoroutineScope _scope = (CoroutineScope) savedScope;
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            // Rethrows a failure delivered on resume. An ApiException turns into
                            // the error state, and any other exception propagates out of the
                            // coroutine.
                            ResultKt.throwOnFailure(result);
                        } catch (ApiException ignored) {
                            stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                            return Unit.INSTANCE;
                        }
                        break;
                    }
                    default:
                        throw new IllegalStateException(StringDecryptor.decrypt(""));
                }

                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    // Tail shared by both labels. An empty map shows the empty state without
                    // touching the existing tabs or list.
                    Map<String, ? extends List<DownloadItem>> data = (Map<String, ? extends List<DownloadItem>>) result;
                    if (data.isEmpty()) {
                        stateLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                        return Unit.INSTANCE;
                    }
                    stateLayout.setLayoutState(StateLayout.LayoutState.SUCCESS);
                    showGroups(data);
                } catch (ApiException ignored) {
                    stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                }
                return Unit.INSTANCE;
            }

            InitDataCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                return ((InitDataCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                Intrinsics.checkNotNullParameter(continuation, StringDecryptor.decrypt(""));
                InitDataCoroutine coroutine = new InitDataCoroutine(continuation);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        // Runs on the main scope, so the state changes and showGroups happen on the main thread.
        BuildersKt.launch(_scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new InitDataCoroutine(null));
    }

    public final void release() {
        SpiralAdapter spiralAdapter = adapter;
        if (spiralAdapter != null) {
            // -1 selects no item in the adapter.
            spiralAdapter.setSelectedId(-1);
        }
        List<DownloadItem> mutableObjectList = items;
        if (mutableObjectList != null) {
            mutableObjectList.clear();
        }
        CoroutineScope scope = coroutineScope;
        if (scope != null) {
            // Cancelling the scope also stops an unfinished initData load. Nulling it afterwards
            // makes the next initData create a fresh scope.
            CoroutineScopeKt.cancel(scope, null);
        }
        coroutineScope = null;
    }

    /**
     * Rebuilds the tabs and the flat list in the order getPackNames returns for this resource
     * type. Items are appended group by group, so each group is contiguous, which findItemIndex
     * and the index-based pixel math depend on.
     */
    private final void showGroups(Map<String, ? extends List<DownloadItem>> rawGroupedItems) {
        groupedItems = rawGroupedItems;
        items = new ArrayList<>();
        if (groupContainer != null) {
            groupContainer.removeAllViews();
        }
        PackCache cacheManager = PackCache.INSTANCE;
        // The cast requires the loaded map to be a LinkedHashMap; any other Map type throws
        // ClassCastException here.
        List<String> packNames = cacheManager.getPackNames(resourceType, (LinkedHashMap<String, List<DownloadItem>>) rawGroupedItems);
        for (String groupName : packNames) {
            List<DownloadItem> groupData = rawGroupedItems.get(groupName);
            if (groupData != null) {
                if (items != null) {
                    items.addAll(groupData);
                }
                TextView groupTv = new TextView(getContext());
                groupTv.setText(groupName);
                groupTv.setClickable(true);
                groupTv.setOnClickListener(this);
                groupTv.setTag(groupName);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 12sp; the horizontal
                // padding is 12dp on each side.
                groupTv.setTextSize(2, 12.0F);
                groupTv.setPadding(DensityUtils.toPx(12), 0, DensityUtils.toPx(12), 0);
                if (groupContainer != null) {
                    groupContainer.addView(groupTv);
                }
            } else {
                // A name with no entry in the map stops the rebuild here. Tabs and items added so
                // far remain, but the adapter is not updated and no selection scroll follows.
                return;
            }
        }
        updateGroupTextColors(StringDecryptor.decrypt(""));
        if (adapter != null) {
            adapter.setMode(resourceType);
        }
        if (adapter != null) {
            // Mode is set before the items so the adapter binds the new rows for the current
            // resource type.
            adapter.setItems(items != null ? items : CollectionsKt.emptyList());
        }
        if (recyclerView != null) {
            // Resets to the start so that the relative scroll in scrollToSelected measures from
            // position 0.
            recyclerView.scrollToPosition(0);
        }
        scrollToSelected();
    }

    private final void scrollToSelected() {
        // Posted 100ms later so the list has laid out the new items before the offset is computed.
        postDelayed(new Runnable() {
            public final void run() {
                // Turns syncing off so the coming smooth scroll does not move the tab strip away
                // from the tab chosen here.
                autoScrollEnabled = false;
                int groupIndex = findGroupIndex(selectedId);
                setGroupScrollToPosition(groupIndex);
                currentGroupIndex = groupIndex;
                
                // Keeps the last index whose id matches selectedId. With no match it stays 0,
                // which scrolls back to the first item.
                int targetIndex = 0;
                if (items != null) {
                    int i2 = 0;
                    for (DownloadItem spiralData : items) {
                        if (Intrinsics.areEqual(spiralData.getId(), selectedId)) {
                            targetIndex = i2;
                        }
                        i2++;
                    }
                }
                int targetPosition = groupPixelOffset(targetIndex);
                if (recyclerView != null) {
                    recyclerView.smoothScrollBy(targetPosition, 0);
                }
            }
        }, 100L);
    }

    /**
     * Highlights each tab whose tag equals the given name and records its index; every other tab
     * gets the normal color. A name that matches no tab leaves currentGroupIndex unchanged.
     */
    private final void updateGroupTextColors(String selectedGroupId) {
        if (groupContainer != null) {
            int count = groupContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View groupView = groupContainer.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(groupView, StringDecryptor.decrypt(""));
                // Throws if a tab has no tag; every tab built by showGroups gets its group name as
                // tag.
                String currentTag = groupView.getTag().toString();
                if (groupContainer.getChildAt(i) == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                TextView textView = (TextView) groupContainer.getChildAt(i);
                if (Intrinsics.areEqual(currentTag, selectedGroupId)) {
                    currentGroupIndex = i;
                    textView.setTextColor(getResources().getColor(R.color.eh));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.er));
                }
            }
        }
    }

    /**
     * Tab click: the tag is the group name set in showGroups. Syncing is switched off first so the
     * list scroll that follows does not move the tabs.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        autoScrollEnabled = false;
        
        Object tag = view.getTag();
        if (tag == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        String name = (String)tag;
        updateGroupTextColors(name);
        scrollToGroup(name);
    }

    private final void scrollToGroup(String position) {
        final String pos = position;
        // Delayed by 100ms, the same as scrollToSelected, and then the list is scrolled by the
        // distance from its current offset to the group's first item.
        postDelayed(new Runnable() {
            public final void run() {
                int i2 = findItemIndex(pos);
                int i3 = groupPixelOffset(i2);
                if (recyclerView != null) {
                    recyclerView.smoothScrollBy(i3, 0);
                }
            }
        }, 100L);
    }

    /**
     * Returns the first flat-list index whose item belongs to groupName, or 0 when there is none.
     * An unknown group therefore scrolls to the start.
     */
    private final int findItemIndex(String groupName) {
        int i = 0;
        if (items != null) {
            int i2 = 0;
            for (Object next : items) {
                int nextIndex = i2 + 1;
                // Guard against the index wrapping past Integer.MAX_VALUE.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (Intrinsics.areEqual(groupName, ((DownloadItem)next).getGroupName())) {
                    return i2;
                }
                i2 = nextIndex;
            }
        }
        return i;
    }

    /**
     * Converts an item index into a relative scroll distance. It assumes a fixed item width (64dp
     * for PRIMARY, 72dp otherwise) and subtracts the current horizontal offset. Example: 64dp at
     * density 2 is 128px, so index 3 with an offset of 200 gives 384 - 200 = 184.
     */
    private final int groupPixelOffset(int index) {
        float itemWidth;
        if (resourceType == CacheType.PRIMARY) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            itemWidth = DimensUtil.dpToPx(context, 64.0f);
        } else {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            itemWidth = DimensUtil.dpToPx(context, 72.0f);
        }
        int scrollOffset = recyclerView != null ? recyclerView.computeHorizontalScrollOffset() : 0;
        return (int) (index * itemWidth) - scrollOffset;
    }


    /**
     * Routes a click in one of three ways. Items whose key equals a fixed decrypted value go to
     * the mask listener. TYPE_E items that pass the check below are held for the pay-advance
     * listener. All other items are selected and reported, at once if downloaded or after a
     * download completes.
     */
    final void onItemClick(View view, final DownloadItem data) {
        if (Intrinsics.areEqual(data.getKey(), StringDecryptor.decrypt(""))) {
            View.OnClickListener clickListener = maskClickListener;
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            return;
        }

        

        // Applies only when a pay-advance listener is set, and only to TYPE_E items that are not
        // locked and that SaveState.isUnlocked reports for this id. The click is stored so the
        // listener can replay it through retryPendingClick.
        if (payAdvanceListener != null && data.getKind() == ItemKind.TYPE_E) {
            if (!data.isLocked() && SaveState.INSTANCE.isUnlocked(data.getId())) {
                pendingItem = data;
                pendingView = view;

                PayAdvanceListener payAdvanceClickListener = payAdvanceListener;
                if (payAdvanceClickListener != null) {
                    payAdvanceClickListener.onPayAdvance(data.getId(), this);
                }
                return;
            }
        }

        // A click that gets this far clears any held click so that a later retryPendingClick
        // cannot replay a stale one.
        pendingItem = null;
        pendingView = null;
        // Records which click is current; the download callbacks compare against this before
        // selecting.
        selectedIdHash = data.getId().hashCode();
        updateGroupTextColors(data.getGroupName());
        if (data.isDownloaded()) {
            data.checkFileValid();
        }
        // isDownloaded is read again after checkFileValid, so whatever that call leaves in the
        // flag decides between downloading and immediate selection.
        if (!data.isDownloaded()) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));

            // Callbacks for a single pack download, where getItem() is the item being downloaded.
            // Progress is set to 0 on start and updated during the download. It is reset to -1 on
            // failure, in onFilesReady, and in onPathReady for TYPE_E/TYPE_H items, each with a
            // refresh so the row redraws.
            class DownloadListener2 extends PackDownloadListener {
                @Override
                public void onPathReady(final String path) {
                    // Only TYPE_E and TYPE_H items are handled on this path; for other kinds this
                    // callback does nothing.
                    if ((getItem() != null ? getItem().getKind() : null) == ItemKind.TYPE_E || (getItem() != null ? getItem().getKind() : null) == ItemKind.TYPE_H) {
                        final File fileResponse = new File(path != null ? path : "");
                        DownloadItem it = getItem();
                        if (it != null) {
                            it.setProgress(-1);
                            // Without valid bitmaps the downloaded file is removed and an error
                            // toast shown, and the item is neither selected nor reported.
                            if (!it.hasValidBitmaps()) {
                                if (fileResponse.exists()) {
                                    fileResponse.delete();
                                }
                                ToastUtils.showToastResource(SpiralListView.this.getContext(), R.string.y4);
                                return;
                            }
                            it.setFileExists(fileResponse.exists());
                            it.setFilePath(path != null ? path : "");
                            // Selects and reports only when no other item has been clicked since
                            // this download began.
                            if (it.getId().hashCode() == selectedIdHash) {
                                if (adapter != null) {
                                    adapter.setSelectedId(it.getId().hashCode());
                                }
                                Function1 it1 = getOnSpiralClick();
                                if (it1 != null) {
                                    it1.invoke(it);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFilesReady(File previewFile, File iconFile, File bgFile) {
                    Intrinsics.checkNotNullParameter(previewFile, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(iconFile, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(bgFile, StringDecryptor.decrypt(""));
                    DownloadItem it = getItem();
                    if (it != null) {
                        it.setProgress(-1);
                        boolean exists = previewFile.exists();
                        if (exists) {
                            try {
                                Charset charset = Charset.defaultCharset();
                                Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt(""));

                                String text = kotlin.io.FilesKt.readText(previewFile, charset);

                                JSONObject json = new JSONObject(text);
                                // The downloaded flag comes from the preview JSON. When its count
                                // field is above 1, the not-supported dialog is shown, all three
                                // files are deleted and the item is not selected.
                                boolean isDownloaded = json.optInt(StringDecryptor.decrypt("")) == 1;
                                it.setDownloaded(isDownloaded);
                                int count = json.optInt(StringDecryptor.decrypt(""));
                                if (count > 1) {
                                    final Context context = SpiralListView.this.getContext();
                                    Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                                    showMenuDialog(context);
                                    previewFile.delete();
                                    if (iconFile.exists()) {
                                        iconFile.delete();
                                    }
                                    if (bgFile.exists()) {
                                        bgFile.delete();
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (!it.hasValidBitmaps()) {
                            if (iconFile.exists()) {
                                iconFile.delete();
                            }
                            if (bgFile.exists()) {
                                bgFile.delete();
                            }
                            ToastUtils.showToastResource(SpiralListView.this.getContext(), R.string.y4);
                            return;
                        }
                        // The item counts as having files if either image exists.
                        it.setFileExists(iconFile.exists() || bgFile.exists());
                        if (it.getId().hashCode() == selectedIdHash) {
                            if (adapter != null) {
                                adapter.setSelectedId(it.getId().hashCode());
                            }
                            Function1 it1 = getOnSpiralClick();
                            if (it1 != null) {
                                it1.invoke(it);
                            }
                            // selectedId changes only when this download is still the current
                            // click, unlike the downloaded branch below, which sets it right away.
                            selectedId = data.getId();
                        }
                    }
                }

                @Override
                public void onDownloadFailed(DownloadInfo task) {
                    Intrinsics.checkNotNullParameter(task, StringDecryptor.decrypt(""));
                    super.onDownloadFailed(task);
                    DownloadItem it = getItem();
                    if (it != null) {
                        it.setProgress(-1);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Failure toasts use the async variant, unlike the direct toasts in the two
                    // completion callbacks.
                    ToastUtils.showToastAsync(SpiralListView.this.getContext(), SpiralListView.this.getContext().getString(R.string.y4));
                }

                @Override
                public void onExtractFailed() {
                    DownloadItem it = getItem();
                    if (it != null) {
                        it.setProgress(-1);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToastAsync(SpiralListView.this.getContext(), SpiralListView.this.getContext().getString(R.string.y4));
                }

                @Override
                public void onProgress(int progress) {
                    DownloadItem it = getItem();
                    if (it != null) {
                        it.setProgress(progress);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onStart() {
                    // Records the start time and a fixed decrypted tag on this listener before
                    // marking progress 0.
                    setStartTime(System.currentTimeMillis());
                    setTag(StringDecryptor.decrypt(""));
                    DownloadItem it = getItem();
                    if (it != null) {
                        it.setProgress(0);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            PackCache packDownloader = PackCache.INSTANCE;
            packDownloader.downloadPack(context, data, new DownloadListener2());
        } else {
            // Already downloaded: the item is selected at once, the downloaded flag is refreshed
            // from a JSON file in the pack folder if that file exists, and the item is reported.
            if (adapter != null) {
                adapter.setSelectedId(data.getId().hashCode());
            }
            selectedId = data.getId();
            PackCache cacheManager = PackCache.INSTANCE;
            File currentFile = new File(cacheManager.getPackPath(data.getPackKey()), StringDecryptor.decrypt(""));
            if (currentFile.exists()) {
                try {
                    Charset charset = Charset.defaultCharset();
                    Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt(""));
                    String jsonObj = kotlin.io.FilesKt.readText(currentFile, charset);
                    JSONObject json = new JSONObject(jsonObj);
                    // The flag is true only when the field equals 1. A read or parse error leaves
                    // the previous value.
                    data.setDownloaded(json.optInt(StringDecryptor.decrypt("")) == 1);
                } catch (Exception e2) {
                }
            }
            Function1<? super DownloadItem, Unit> spiralClickListener = getOnSpiralClick();
            if (spiralClickListener != null) {
                Unit spiralClickResult = spiralClickListener.invoke(data);
            }
        }
    }

    /**
     * A null or empty id selects the hash of the string "1600000" in the adapter, clears
     * selectedId and does not scroll.
     */
    public final void setSpiralSelectId(String selectedId) {
        CharSequence charSequence = selectedId;
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        if (isEmpty) {
            if (adapter != null) {
                adapter.setSelectedId(String.valueOf(1600000).hashCode());
            }
            this.selectedId = (String) null;
            return;
        }
        if (adapter != null) {
            adapter.setSelectedId(selectedId.hashCode());
        }
        // scrollToSelected runs 100ms later, so selectedId, assigned after the post, is already
        // set when the runnable reads it.
        scrollToSelected();
        this.selectedId = selectedId;
    }

    /**
     * Shows the not-supported dialog. Confirm opens a URI from a decrypted string, and confirm,
     * close and dismiss each invoke the closeMenu callback.
     */
    private final void showMenuDialog(final Context context) {
        ResourceNotSupportDialog publishDialog = new ResourceNotSupportDialog(context);

        class ActionListener implements ResourceNotSupportDialog.ActionListener {
            @Override
            public void onConfirm() {
                IntentLauncher.openUriFormatted(context, StringDecryptor.decrypt(""));
                Function0<Unit> closeCallback = getCloseMenu();
                if (closeCallback != null) {
                    Unit result = closeCallback.invoke();
                }
            }

            @Override
            public void onClose() {
                Function0<Unit> closeCallback = getCloseMenu();
                if (closeCallback != null) {
                    Unit result = closeCallback.invoke();
                }
            }
        }

        publishDialog.setListener(new ActionListener());

        class DismissListener implements DialogInterface.OnDismissListener {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                Function0<Unit> closeCallback = getCloseMenu();
                if (closeCallback != null) {
                    Unit result = closeCallback.invoke();
                }
            }
        }
        publishDialog.setOnDismissListener(new DismissListener());

        DialogUtils2.showDialogSafely(publishDialog);
        // The description is set after showDialogSafely has been called.
        publishDialog.setDescription(R.string.vt);
    }
}
