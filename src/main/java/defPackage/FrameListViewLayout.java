/*
 * Horizontal frame picker: a row of pack tabs above a RecyclerView of frames, kept in step in both
 * directions. loadFrames fetches a map of pack name to frames off the main thread, and applyGroups
 * flattens it into one list in pack order while adding one tagged TextView tab per pack. Scrolling
 * the list moves and highlights the tab of the first visible frame, and tapping a tab
 * smooth-scrolls the list to that pack. Choosing a frame goes through selectFrame, which either
 * applies a pack already on disk and notifies onFrameClick, or downloads and unpacks it first. The
 * autoScrollEnabled flag, selectedTab and groups are shared between these paths, and release
 * cancels the loading scope.
 */
package defPackage;

import android.app.Dialog;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.ApiException;
import quanodor.DensityUtils;
import quanodor.DialogUtils2;
import quanodor.DimensUtil;
import quanodor.IntentLauncher;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.ResultKt;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FrameListViewLayout extends LinearLayout implements View.OnClickListener {
    private RecyclerView recyclerView;
    private PageListAdapter adapter;
    private LinearLayout tabContainer;
    private HorizontalScrollView scrollView;
    /**
     * All packs' frames joined in getPackNames order, so adapter positions index into it. It is
     * null until the first applyGroups.
     */
    private List<FrameInfo> frames;
    /**
     * Created on demand by loadFrames, then cancelled and cleared by release, so a later load
     * starts in a new scope.
     */
    private CoroutineScope scope;
    /**
     * Id of the frame most recently passed to selectFrame. A finished download is applied only if
     * its frame still has this id.
     */
    private int currentFrameId;
    private Integer lastSelectedId;
    /**
     * Index of the highlighted tab, set by highlightTab and onScrolled. onScrolled compares
     * against it so the tab strip is not scrolled again for the same group.
     */
    private int selectedTab;
    /**
     * Pack name to frames as last loaded. Its iteration order defines the group indices that
     * getGroupIndexById returns.
     */
    private Map<String, ? extends List<FrameInfo>> groups;
    /**
     * False while a tab click drives the list, so onScrolled does not move the tab highlight back.
     * It is turned on again when the list is dragged or becomes idle.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Receives a frame once its files are present and its config has been read.
     */
    private Function1<? super FrameInfo, Unit> onFrameClick;
    /**
     * Invoked when the unsupported-pack dialog is confirmed, closed or dismissed.
     */
    private Function0<Unit> closeMenu;

    public final Function1<FrameInfo, Unit> getOnFrameClick() {
        return (Function1<FrameInfo, Unit>) onFrameClick;
    }

    public final void setOnFrameClick(Function1<? super FrameInfo, Unit> function1) {
        onFrameClick = function1;
    }

    public final Function0<Unit> getCloseMenu() {
        return closeMenu;
    }

    public final void setCloseMenu(Function0<Unit> function0) {
        closeMenu = function0;
    }

    public FrameListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the constructor. It inflates the layout and sets tabContainer, scrollView,
     * adapter and recyclerView before any public method can run.
     */
    private final void initViews() {
        inflate(getContext(), R.layout.e9, this);
        tabContainer = findViewById(R.id.qe);
        scrollView = findViewById(R.id.afc);
        RecyclerView listView = findViewById(R.id.a__);
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(listView.getContext());
        customLayoutManager.setSmoothScrollbarEnabled(true);
        listView.setLayoutManager(customLayoutManager);
        // Adds the edge-spacing decoration only when none is present, so the list never gets the
        // edge padding twice.
        if (listView.getItemDecorationCount() == 0) {
            listView.addItemDecoration(new SpacingDecoration());
        }
        PageListAdapter pageListAdapter = new PageListAdapter();
        // The handler gets this same adapter so it can turn a clicked position into its FrameInfo.
        pageListAdapter.setOnItemClickListener(new FrameItemClickHandler(pageListAdapter, this));
        adapter = pageListAdapter;
        listView.setAdapter((RecyclerView.Adapter) adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(recyclerView, newState);
                // States 0 and 1 are RecyclerView's idle and dragging states. The settling state
                // of a programmatic smooth scroll leaves the flag off until the list comes to
                // rest, so scrolling driven by a tab click does not re-highlight the groups it
                // passes.
                if (newState == 1 || newState == 0) {
                    autoScrollEnabled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The group of the first visible frame decides which tab is shown. For
                    // example, with groups A (ids 1, 2) and B (id 3), a first visible frame with
                    // id 3 gives group index 1.
                    int i = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    FrameListViewLayout frameListViewLayout = FrameListViewLayout.this;
                    List<FrameInfo> frameList = frameListViewLayout.frames;
                    FrameInfo firstFrame;
                    Integer firstId;
                    // frames is null before the first load; that gives a null id, and
                    // getGroupIndexById then returns group 0.
                    if (frameList != null && (firstFrame = frameList.get(i)) != null) {
                        firstId = firstFrame.getId();
                    } else {
                        firstId = null;
                    }
                    int groupIndexById = frameListViewLayout.getGroupIndexById(firstId);
                    // Only a change of group scrolls the tab strip, and only while auto-scrolling
                    // is on.
                    if (selectedTab != groupIndexById && autoScrollEnabled) {
                        setGroupScrollToPosition(groupIndexById);
                        selectedTab = groupIndexById;
                    }
                }
            }
        });
        recyclerView = listView;
    }

    /**
     * Returns the position, in the groups map's iteration order, of the first group holding a
     * frame with the given id. Empty groups still count toward the index. A null id, a null map or
     * no match all give 0. For groups A (1, 2), B (empty), C (3), id 3 gives 2. The index lines up
     * with a tab only when the map iterates in the same order as getPackNames, which built the
     * tabs.
     */
    private final int getGroupIndexById(Integer id) {
        Map<String, ? extends List<FrameInfo>> map = groups;
        if (map != null) {
            int index = 0;
            for (Map.Entry<String, ? extends List<FrameInfo>> entry : map.entrySet()) {
                List<FrameInfo> groupFrames = entry.getValue();
                if (!groupFrames.isEmpty()) {
                    for (FrameInfo frame : groupFrames) {
                        int frameId = frame.getId();
                        if (id != null && frameId == id.intValue()) {
                            return index;
                        }
                    }
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * Highlights the tab at groupIndex and scrolls the tab strip so that tab's left edge sits at
     * the start of the viewport. It does this by summing the widths of the tabs before it: with
     * tabs 80 and 100 pixels wide, index 2 scrolls to x = 180. A negative index or one past the
     * last tab is ignored.
     */
    private final void setGroupScrollToPosition(int groupIndex) {
        if (groupIndex >= 0) {
            LinearLayout container = tabContainer;
            if (container != null && container.getChildCount() > groupIndex) {
                LinearLayout linearLayout = tabContainer;
                View tabView;
                Object tag;
                if (linearLayout != null && (tabView = linearLayout.getChildAt(groupIndex)) != null) {
                    tag = tabView.getTag();
                } else {
                    tag = null;
                }
                highlightTab(String.valueOf(tag));
                // Widths are 0 until the tabs have been laid out, so before layout the strip
                // scrolls to 0.
                int scrollX = 0;
                for (int i = 0; i < groupIndex; i++) {
                    LinearLayout linearLayout2 = tabContainer;
                    View child;
                    int width;
                    if (linearLayout2 != null && (child = linearLayout2.getChildAt(i)) != null) {
                        width = child.getWidth();
                    } else {
                        width = 0;
                    }
                    scrollX += width;
                }
                HorizontalScrollView horizontalScrollView = scrollView;
                if (horizontalScrollView != null) {
                    horizontalScrollView.scrollTo(scrollX, 0);
                }
            }
        }
    }

    /**
     * Starts a load in the main scope, creating the scope if release has cleared it. mLoadState
     * shows LOADING, then EMPTY, CONTENT or ERROR depending on the outcome.
     */
    public final void loadFrames(final StateLayout mLoadState) {
        Intrinsics.checkParameterIsNotNull(mLoadState, StringDecryptor.decrypt(""));
        CoroutineScope coroutineScope = scope;
        if (coroutineScope == null) {
            coroutineScope = CoroutineScopeKt.MainScope();
            scope = coroutineScope;
        }
        @DebugMetadata(f = "FrameListViewLayout.kt", l = 189, m = "invokeSuspend", c = "com.fennomex.camera.lite.edit2.ui.frame.FrameListViewLayout$initData$2")
        final class LoadFramesTask extends SuspendLambda implements Function2<Object, Object, Object> {
            Object savedScope;
            int label;
            private CoroutineScope taskScope;

            LoadFramesTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The task can suspend only once, in withContext. Label 0 is the first entry and
                // label 1 is the resumption carrying the loaded map, so any other label throws.
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label != 0 && label != 1) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
                try {
                    // ApiException reaches this block from the suspending calls without being declared
                    if (false) {
                        throw (ApiException) null;
                    }
                    if (label == 0) {
                        ResultKt.throwOnFailure(result);
                        CoroutineScope currentScope = taskScope;
                        mLoadState.setLayoutState(StateLayout.LayoutState.LOADING);
                        // The scope is kept in a field so it outlives the suspension, since locals
                        // are lost when invokeSuspend returns.
                        savedScope = currentScope;
                        label = 1;
                        // The pack data is read on the IO dispatcher. If that suspends, this
                        // method returns the marker and is called again later with label 1 and the
                        // map as result.
                        result = BuildersKt.withContext((CoroutineContext) Dispatchers.getIO(), (Function2) new FrameDataFetcher(null), this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                    }
                    // Both paths arrive here with the map in result: directly when withContext
                    // finished without suspending, or through the resume branch.
                    Map map = (Map) result;
                    // An empty map shows the empty state and leaves the current tabs and list as
                    // they are.
                    if (map.isEmpty()) {
                        mLoadState.setLayoutState(StateLayout.LayoutState.EMPTY);
                    } else {
                        mLoadState.setLayoutState(StateLayout.LayoutState.CONTENT);
                        applyGroups(map);
                    }
                } catch (ApiException ex) {
                    mLoadState.setLayoutState(StateLayout.LayoutState.ERROR);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object receiver, Object completion) {
                return ((LoadFramesTask) (Object) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
                Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
                LoadFramesTask task = new LoadFramesTask(completion);
                task.taskScope = (CoroutineScope) receiver;
                return (Continuation<Unit>) (Continuation) task;
            }
        }
        // Each call launches a separate task in the same scope, and release cancels all of them
        // together.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LoadFramesTask(null));
    }

    /**
     * Cancels any pending load before its result can reach applyGroups. The frames list is emptied
     * in place rather than replaced.
     */
    public final void release() {
        PageListAdapter pageListAdapter = adapter;
        if (pageListAdapter != null) {
            pageListAdapter.setSelectedId(1500000);
        }
        List<FrameInfo> list = frames;
        if (list != null) {
            list.clear();
        }
        CoroutineScope coroutineScope = scope;
        if (coroutineScope != null) {
            CoroutineScopeKt.cancel(coroutineScope, null);
        }
        scope = null;
    }

    /**
     * Rebuilds tabs and list from a loaded map. For each name in PackManager's pack-name order, it
     * appends that pack's frames to one list and adds a tab tagged with the name, so each pack
     * occupies one contiguous run of positions in tab order. The adapter then gets the whole list.
     */
    private final void applyGroups(Map<String, ? extends List<FrameInfo>> groupsMap) {
        frames = new ArrayList();
        LinearLayout linearLayout = tabContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        groups = groupsMap;
        List<String> packNames = PackManager.INSTANCE.getPackNames();
        for (String it : packNames) {
            List<FrameInfo> list = groupsMap.get(it);
            if (list == null) {
                return;
            }
            List<FrameInfo> frames = this.frames;
            if (frames != null) {
                frames.addAll(list);
            }
            TextView btn = new TextView(getContext());
            btn.setText(it);
            btn.setClickable(true);
            btn.setOnClickListener(this);
            // The tag, not the text, is what highlightTab and onClick match on, and onClick casts
            // it to String.
            btn.setTag(it);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so tab labels are 12sp and follow the user's
            // font scale. Horizontal padding is 12dp on each side.
            btn.setTextSize(2, 12.0f);
            btn.setPadding(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
            LinearLayout linearLayout2 = tabContainer;
            if (linearLayout2 != null) {
                linearLayout2.addView(btn);
            }
        }
        highlightTab(StringDecryptor.decrypt(""));
        PageListAdapter pageListAdapter = adapter;
        if (pageListAdapter != null) {
            List<FrameInfo> list2 = frames;
            if (list2 == null) {
                list2 = CollectionsKt.emptyList();
            }
            pageListAdapter.setData(list2);
        }
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            // Jumps without animation back to the first frame, so the list starts at the beginning
            // of the new data.
            recyclerView2.scrollToPosition(0);
        }
    }

    /**
     * Colours the tab whose tag string equals pageName with R.color.eh and every other tab with
     * R.color.er, and stores the matching index in selectedTab. If nothing matches, all tabs get
     * the second colour and selectedTab keeps its value. Every child must be a TextView with a
     * non-null tag, as applyGroups creates them, or this throws.
     */
    private final void highlightTab(String pageName) {
        int childCount;
        LinearLayout linearLayout = tabContainer;
        if (linearLayout != null && (childCount = linearLayout.getChildCount()) > 0) {
            int i = 0;
            do {
                int i2 = i;
                i++;
                View childAt = linearLayout.getChildAt(i2);
                Intrinsics.checkExpressionValueIsNotNull(childAt, StringDecryptor.decrypt(""));
                String str = childAt.getTag().toString();
                View childAt2 = linearLayout.getChildAt(i2);
                if (childAt2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                TextView tabItem = (TextView) childAt2;
                if (Intrinsics.areEqual((Object) str, (Object) pageName)) {
                    selectedTab = i2;
                    tabItem.setTextColor(getResources().getColor(R.color.eh));
                } else {
                    tabItem.setTextColor(getResources().getColor(R.color.er));
                }
            } while (i < childCount);
        }
    }

    @Override
    public void onClick(final View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        // Auto-scrolling is turned off before anything moves, so the list's scroll callbacks do
        // not shift the highlight while the list travels to the chosen pack.
        autoScrollEnabled = false;
        Object tag = view.getTag();
        // A tab without a tag throws here, since the tag is cast to a String pack name.
        if (tag == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        String tabName = (String) tag;
        highlightTab(tabName);
        scrollToTab(tabName);
    }

    /**
     * Runs 100 ms later on the UI thread through View.postDelayed. It then smooth-scrolls the list
     * by the distance from its current offset to the pack's first frame.
     */
    private final void scrollToTab(final String tabName) {
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                int pos = FrameListViewLayout.this.findFrameIndex(tabName);
                int scrollX = FrameListViewLayout.this.getScrollOffsetFor(pos);
                RecyclerView recyclerView3 = FrameListViewLayout.this.recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.smoothScrollBy(scrollX, 0);
                }
            }
        }, 100L);
    }

    /**
     * Linear search for the first frame whose root path equals the tab name. It returns 0, the
     * start of the list, when there is no match or frames is null.
     */
    private final int findFrameIndex(String tabName) {
        int i = 0;
        List<FrameInfo> list = frames;
        if (list != null) {
            Iterator<FrameInfo> iterator = list.iterator();
            int nextIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                FrameInfo item = iterator.next();
                int index = nextIndex;
                nextIndex++;
                // Throws if the int index wraps negative, which only a list longer than
                // Integer.MAX_VALUE could cause.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (Intrinsics.areEqual((Object) tabName, (Object) item.getRootPath())) {
                    i = index;
                    break;
                }
            }
        }
        return i;
    }

    /**
     * Treats every item as 62dp wide and returns the target offset minus the current horizontal
     * offset. At density 2, position 5 targets 5 × 124 = 620 pixels; with the list already
     * scrolled 200 pixels the result is 420. A negative result scrolls back.
     */
    private final int getScrollOffsetFor(int pos) {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        int f = (int) (pos * DimensUtil.dpToPx(context, 62.0f));
        RecyclerView recyclerView2 = recyclerView;
        return f - (recyclerView2 != null ? recyclerView2.computeHorizontalScrollOffset() : 0);
    }

    /**
     * Entry point for a chosen frame. It always records the id and highlights the frame's tab. It
     * then either applies a pack already on disk and notifies onFrameClick at once, or starts a
     * download whose callback does the same later if the frame is still the current one.
     */
    final void selectFrame(final FrameInfo po) {
        this.currentFrameId = po.getId();
        highlightTab(po.getRootPath());
        if (po.isExists()) {
            this.lastSelectedId = po.getId();
            PageListAdapter pageListAdapter = adapter;
            if (pageListAdapter != null) {
                pageListAdapter.setSelectedId(po.getId());
            }
            String packUrl = po.getPackUrl();
            File fileConfig = new File(PackManager.INSTANCE.getPackPath(packUrl == null ? "" : packUrl), StringDecryptor.decrypt(""));
            if (fileConfig.exists()) {
                // A missing or unreadable file or bad JSON is swallowed. The frame keeps its
                // earlier index and bounds, and onFrameClick is still invoked.
                try {
                    Charset defaultCharset = Charset.defaultCharset();
                    Intrinsics.checkExpressionValueIsNotNull(defaultCharset, StringDecryptor.decrypt(""));
                    String encode = FilesKt.readText(fileConfig, defaultCharset);
                    JSONObject root = new JSONObject(encode);
                    // optInt gives 0 when the key is absent. Each array is applied only when
                    // present, so a missing array keeps the frame's previous values.
                    po.setIndex(root.optInt(StringDecryptor.decrypt("")));
                    int[] parseIntArray = parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                    if (parseIntArray != null) {
                        po.setLowerBounds(parseIntArray);
                    }
                    int[] parseIntArray2 = parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                    if (parseIntArray2 != null) {
                        po.setUpperBounds(parseIntArray2);
                    }
                    int[] parseIntArray3 = parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                    if (parseIntArray3 != null) {
                        po.setThresholds(parseIntArray3);
                    }
                } catch (Exception ex) {
                }
            }
            Function1<? super FrameInfo, Unit> function1 = onFrameClick;
            if (function1 != null) {
                function1.invoke(po);
            }
            return;
        }
        Context downloadContext = getContext();
        Intrinsics.checkExpressionValueIsNotNull(downloadContext, StringDecryptor.decrypt(""));
        // The frame's status holds download progress: 0 at start, the reported value while
        // downloading, and -1 after extraction or any failure. The adapter is refreshed on start,
        // on progress and on failure.
        PackManager.INSTANCE.download(downloadContext, po, new ResourceDownloadCallback() {
            @Override
            public void onProgress(int progress) {
                FrameInfo it = getPack();
                if (it != null) {
                    it.setStatus(progress);
                }
                PageListAdapter adapter2 = FrameListViewLayout.this.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                // Records the start time and a name on the callback's own fields before the first
                // progress report.
                setStartTime(System.currentTimeMillis());
                setPackName(StringDecryptor.decrypt(""));
                FrameInfo it = getPack();
                if (it != null) {
                    it.setStatus(0);
                }
                PageListAdapter adapter2 = FrameListViewLayout.this.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onExtracted(File configFile, File maskFile) {
                Intrinsics.checkParameterIsNotNull(configFile, StringDecryptor.decrypt(""));
                Intrinsics.checkParameterIsNotNull(maskFile, StringDecryptor.decrypt(""));
                FrameInfo it = getPack();
                if (it != null) {
                    it.setStatus(-1);
                    if (configFile.exists()) {
                        try {
                            Charset defaultCharset = Charset.defaultCharset();
                            Intrinsics.checkExpressionValueIsNotNull(defaultCharset, StringDecryptor.decrypt(""));
                            String encode = FilesKt.readText(configFile, defaultCharset);
                            JSONObject root = new JSONObject(encode);
                            int subType = root.optInt(StringDecryptor.decrypt(""));
                            // The pack is rejected when the first checked value is above 1 or when
                            // PackManager does not accept the sub-type as a default selection. The
                            // unsupported dialog is then shown and the files are deleted. The
                            // frame is never marked present, so a later selection downloads it
                            // again.
                            if (root.optInt(StringDecryptor.decrypt("")) > 1 || !PackManager.INSTANCE.isDefaultSelection(subType)) {
                                FrameListViewLayout frameListViewLayout = FrameListViewLayout.this;
                                Context context = FrameListViewLayout.this.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                                frameListViewLayout.showCloseDialog(context);
                                configFile.delete();
                                if (maskFile.exists()) {
                                    maskFile.delete();
                                }
                                return;
                            }
                            po.setIndex(subType);
                            int[] parseIntArray = FrameListViewLayout.this.parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                            if (parseIntArray != null) {
                                it.setLowerBounds(parseIntArray);
                            }
                            int[] parseIntArray2 = FrameListViewLayout.this.parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                            if (parseIntArray2 != null) {
                                it.setUpperBounds(parseIntArray2);
                            }
                            int[] parseIntArray3 = FrameListViewLayout.this.parseIntArray(root.optJSONArray(StringDecryptor.decrypt("")));
                            if (parseIntArray3 != null) {
                                it.setThresholds(parseIntArray3);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // The frame counts as present only if the mask file exists and its bitmap
                    // loads. Otherwise the mask is removed and an error toast shown, so the next
                    // selection downloads again.
                    if (!maskFile.exists() || !it.loadBitmap()) {
                        if (maskFile.exists()) {
                            maskFile.delete();
                        }
                        ToastUtils.showToastResource(FrameListViewLayout.this.getContext(), R.string.y4);
                        return;
                    }
                    it.setExists(maskFile.exists());
                    // Applies the frame only if no other frame was chosen since the download
                    // started. Otherwise it is just marked present and the current selection is
                    // left alone.
                    if (it.getId() == FrameListViewLayout.this.currentFrameId) {
                        PageListAdapter adapter2 = FrameListViewLayout.this.adapter;
                        if (adapter2 != null) {
                            adapter2.setSelectedId(it.getId());
                        }
                        Function1<FrameInfo, Unit> onFrameClick2 = FrameListViewLayout.this.getOnFrameClick();
                        if (onFrameClick2 != null) {
                            onFrameClick2.invoke(it);
                        }
                        FrameListViewLayout.this.lastSelectedId = Integer.valueOf(it.getId());
                    }
                }
            }

            @Override
            public void onDownloaded(String message) {
            }

            // Both failure callbacks reset the status to -1, refresh the list and show the same
            // error string.
            @Override
            public void onDownloadFailed(DownloadInfo info) {
                Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
                super.onDownloadFailed(info);
                FrameInfo it = getPack();
                if (it != null) {
                    it.setStatus(-1);
                }
                PageListAdapter adapter2 = FrameListViewLayout.this.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                ToastUtils.showToastAsync(FrameListViewLayout.this.getContext(), FrameListViewLayout.this.getContext().getString(R.string.y4));
            }

            @Override
            public void onExtractFailed() {
                FrameInfo it = getPack();
                if (it != null) {
                    it.setStatus(-1);
                }
                PageListAdapter adapter2 = FrameListViewLayout.this.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                ToastUtils.showToastAsync(FrameListViewLayout.this.getContext(), FrameListViewLayout.this.getContext().getString(R.string.y4));
            }
        });
    }

    /**
     * Converts a JSON array to an int[] of the same length, with optInt giving 0 for an element
     * that is not a number: [3, "x", 5] becomes {3, 0, 5}. A null array gives null, so callers
     * keep their existing values. An empty array gives an empty int[], which does replace them.
     */
    private final int[] parseIntArray(JSONArray data) {
        if (data != null) {
            int[] values = new int[data.length()];
            Iterator iterator = ((Iterable) RangesKt.until(0, data.length())).iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                values[index] = data.optInt(index);
            }
            return values;
        }
        return null;
    }

    /**
     * Shows the unsupported-pack dialog. Confirming opens a URI first; confirming, closing and
     * dismissing each call closeMenu when it is set.
     */
    private final void showCloseDialog(final Context context) {
        final ResourceNotSupportDialog dialog = new ResourceNotSupportDialog(context);
        dialog.setListener(new ResourceNotSupportDialog.ActionListener() {
            @Override
            public void onConfirm() {
                IntentLauncher.openUriFormatted(context, StringDecryptor.decrypt(""));
                Function0<Unit> closeMenu2 = FrameListViewLayout.this.getCloseMenu();
                if (closeMenu2 != null) {
                    closeMenu2.invoke();
                }
            }

            @Override
            public void onClose() {
                Function0<Unit> closeMenu2 = FrameListViewLayout.this.getCloseMenu();
                if (closeMenu2 != null) {
                    closeMenu2.invoke();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                Function0<Unit> closeMenu2 = FrameListViewLayout.this.getCloseMenu();
                if (closeMenu2 != null) {
                    closeMenu2.invoke();
                }
            }
        });
        DialogUtils2.showDialogSafely((Dialog) dialog);
        dialog.setDescription(R.string.jg);
    }

}
