/*
 * Shows one tab of resource items in a grid whose data, paging and load states come from an
 * attached ResourceIconAdapter. The arguments read in onCreate give a span value, a tab name and a
 * column mode; the column mode picks the placeholder color and decides whether visible items are
 * reported. The adapter given to attachAdapter before onViewCreated is the one set on the
 * RecyclerView, and its listener maps adapter events to StateLayout states through setPageState. A
 * downward scroll that reaches the end pulls the next page, and when scrolling stops, data
 * arrives, the tab becomes visible or the network state changes, the items on screen are collected
 * and passed to DownloadReporter.
 */
package quanodor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.StateLayout;
import defPackage.StateLayout.LayoutState;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ContentListFragment extends LazyFragment2 implements PageCallback {
    /**
     * These static accessors let the anonymous and inner classes reach private members.
     */
    static void reportVisibleItems(ContentListFragment contentListFragment) {
        contentListFragment.reportVisibleItems();
    }

    private String tabName;
    private int spanCount;
    /**
     * Column mode, normalised in onCreate and 4 until then; modes 0 and 9 turn on visible-item
     * reporting, 5 gets its own placeholder color, and 1 and 3 never page from scrolling.
     */
    private int columnCount = 4;
    /**
     * Cleared for good once the adapter reports no more data, which stops scroll-triggered paging.
     */
    private boolean autoLoadEnabled = true;
    /**
     * Boxed so it starts null; only the TRUE set by refreshContent makes registerLayoutListener
     * scroll to the top after the next layout.
     */
    private Boolean needsRefresh;
    private LinearLayoutManager layoutManager;
    private PageStateCallback pageCallback;
    /**
     * requestId, currentPage, pageCount and lastItem hold the last onItemClick values, replayed by
     * reloadContent; -1 in the page fields means no click has been stored.
     */
    private String requestId;
    private int currentPage = -1;
    private int pageCount = -1;
    private MaterialItem2 lastItem;
    /**
     * Last requested state, kept so calls made before the view exists are applied in
     * onViewCreated.
     */
    private LayoutState pageState = LayoutState.LOADING;
    private ResourceIconAdapter adapter;
    private NetworkMonitor.NetworkListener networkListener;
    /**
     * Snapshot of CachedFlagHolder's flag; onLazyVisible redraws the list once when the flag has
     * turned on since the snapshot.
     */
    private boolean wasOnline;
    /**
     * Maps view ids to views for findCachedView; emptied in onDestroyView so a new view hierarchy
     * is searched again.
     */
    private HashMap viewCache2;

    static int getSpanCount(ContentListFragment contentListFragment) {
        return contentListFragment.columnCount;
    }

    static void setAutoLoad(ContentListFragment contentListFragment, boolean enabled) {
        contentListFragment.autoLoadEnabled = enabled;
    }

    static void refreshAdapterData(ContentListFragment contentListFragment) {
        contentListFragment.refreshAdapter();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Taken before the arguments are read, so a later switch of the flag can be detected in
        // onLazyVisible.
        wasOnline = CachedFlagHolder.INSTANCE.isEnabled();
        Bundle arg;
        int span;
        Bundle arg1;
        String tab;
        arg = getArguments();
        // Missing arguments give 0 for both ints, and a missing tab name becomes an empty string.
        span = arg != null ? arg.getInt(StringDecryptor.decrypt("")) : 0;
        spanCount = span;
        arg1 = getArguments();
        tab = arg1 != null ? arg1.getString(StringDecryptor.decrypt("")) : null;
        if (tab == null) {
            tabName = "";
        } else {
            tabName = tab;
        }
        Bundle arg2 = getArguments();
        int columnCount = arg2 != null ? arg2.getInt(StringDecryptor.decrypt("")) : 0;
        // Values 0 to 4, 6, 9 and 10 are kept; every other value, including 5, 7, 8, negatives and
        // anything above 10, becomes 5. Example: 7 maps to 5, while 9 stays 9.
        switch (columnCount) {
            case 0:
                this.columnCount = 0;
                break;
            case 1:
                this.columnCount = 1;
                break;
            case 2:
                this.columnCount = 2;
                break;
            case 3:
                this.columnCount = 3;
                break;
            case 4:
                this.columnCount = 4;
                break;
            default:
                this.columnCount = 5;
                break;
            case 6:
                this.columnCount = 6;
                break;
            case 9:
                this.columnCount = 9;
                break;
            case 10:
                this.columnCount = 10;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        // Inflates without attaching, since the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab_layout_v2, group, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        // Always four spans with orientation 1 (vertical), whatever the column mode; a
        // GridLayoutManager fits the LinearLayoutManager field because it extends that class,
        // which also supplies the visible-position queries used in reportVisibleItems.
        layoutManager = new GridLayoutManager(getContext(), 4, 1, false);
        // Re-applies any state set before the view existed, since setPageState skips the
        // StateLayout while findCachedView returns null.
        setPageState(pageState);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        LinearLayoutManager manager = layoutManager;
        if (manager == null) {
            Intrinsics.throwNpe();
        }
        recyclerView.setLayoutManager(manager);
        // Column mode 5 passes a different color argument from the other modes; in both branches
        // nothing happens until attachAdapter has supplied an adapter.
        if (columnCount == 5) {
            if (adapter != null) {
                adapter.setPlaceholderColor(StringDecryptor.decrypt(""));
            }
        } else if (adapter != null) {
            adapter.setPlaceholderColor(StringDecryptor.decrypt(""));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setItemAnimator(null);
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.resource_exception_layout);
        // Retrying from the error layout asks the adapter for the next page.
        stateLayout.setReloadOnclickListener(new StateLayout.ReloadListener() {
            public void onReloadOnclick() {
                refreshAdapterData(ContentListFragment.this);
            }
        });
        // Consumes a pending refreshContent request now that the RecyclerView exists.
        registerLayoutListener();
        if (shouldObserveNetwork()) {
            if (networkListener == null) {
                // On any state change the listener reports visible items, but only while the tab
                // is in its lazily visible state.
                networkListener = new NetworkMonitor.NetworkListener() {
                    public void onStateChanged(int i) {
                        if (isLazyVisibleState()) {
                            reportVisibleItems(ContentListFragment.this);
                        }
                    }
                };
                NetworkMonitor networkMonitor = NetworkMonitor.Companion.getInstance();
                NetworkMonitor.NetworkListener listener = networkListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }
                networkMonitor.addListener(listener);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        // The first load for the tab uses the same loadNextPage call as paging and retry.
        refreshAdapter();
    }

    @Override
    public void onLazyVisible() {
        // Reporting is posted so it runs after the RecyclerView has laid out its items; a missing
        // or empty adapter skips it.
        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
            ((RecyclerView) findCachedView(R.id.recyclerView)).post(new Runnable() {
                @Override
                public final void run() {
                    reportVisibleItems(ContentListFragment.this);
                }
            });
        }
        // Redraws every item once when the cached flag has switched on since the last check, then
        // stores the new value so the redraw is not repeated.
        if (!wasOnline && CachedFlagHolder.INSTANCE.isEnabled()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            wasOnline = CachedFlagHolder.INSTANCE.isEnabled();
        }
    }

    /**
     * Does nothing until attachAdapter has run.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.loadNextPage();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        NetworkMonitor.NetworkListener listener;
        // Unregisters from the shared monitor so it stops calling into this fragment once its view
        // is gone.
        if (networkListener != null) {
            NetworkMonitor networkMonitor = NetworkMonitor.Companion.getInstance();
            listener = networkListener;
            networkMonitor.removeListener(listener);
        }
        clearViewCache();
    }

    private void registerLayoutListener() {
        RecyclerView recyclerView;
        // areEqual treats the initial null as not TRUE, so this runs only after refreshContent;
        // the flag is reset first so each request is used once.
        if (Intrinsics.areEqual(needsRefresh, Boolean.TRUE)) {
            needsRefresh = false;
            recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    RecyclerView recyclerView;
                    if ((RecyclerView) findCachedView(R.id.recyclerView) == null) {
                        return;
                    }
                    recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                    // Layout passes before the list has a height are ignored; the listener stays
                    // registered until a pass with a positive measured height scrolls to position
                    // 0.
                    if (recyclerView.getMeasuredHeight() <= 0) {
                        return;
                    }
                    LinearLayoutManager manager = layoutManager;
                    if (manager != null) {
                        manager.scrollToPosition(0);
                    }
                    // The listener removes itself after that one scroll, using the removal method
                    // that matches the platform level reported by SdkFlags.
                    if (SdkFlags.sdkAtLeast16) {
                        RecyclerView recyclerView1 = (RecyclerView) findCachedView(R.id.recyclerView);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView1, StringDecryptor.decrypt(""));
                        recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        RecyclerView recyclerView1 = (RecyclerView) findCachedView(R.id.recyclerView);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView1, StringDecryptor.decrypt(""));
                        recyclerView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Stores the adapter and wires its load events to page states; the item click listener is set
     * only when attachListener is true, so otherwise onItemClick and the page callback get no
     * clicks. resourceIconAdapter must be non-null.
     */
    public final void attachAdapter(boolean attachListener, ResourceIconAdapter resourceIconAdapter) {
        Intrinsics.checkParameterIsNotNull(resourceIconAdapter, StringDecryptor.decrypt(""));
        adapter = resourceIconAdapter;
        if (attachListener && ((resourceIconAdapter = adapter) != null)) {
            resourceIconAdapter.setItemClickListener(this);
        }
        if (((ResourceIconAdapter) (resourceIconAdapter = adapter)) != null) {
            resourceIconAdapter.setLoadStateListener(new ResourceIconAdapter.LoadStateListener() {
                public void onError() {
                    setPageState(LayoutState.ERROR);
                }

                public void onNoNetwork() {
                    setPageState(LayoutState.NO_NETWORK);
                }

                // After new data is shown, visible items are reported on the next frame if the tab
                // is visible and the list view exists.
                public void onDataUpdated() {
                    RecyclerView recyclerView;
                    setPageState(LayoutState.CONTENT);
                    if (isLazyVisibleState() && ((recyclerView = (RecyclerView) findCachedView(R.id.recyclerView)) != null)) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public final void run() {
                                reportVisibleItems(ContentListFragment.this);
                            }
                        });
                    }
                }

                // No more pages: autoLoadEnabled is turned off, so later scrolls to the end no
                // longer call loadNextPage.
                public void onNoMoreData() {
                    ContentListFragment.setAutoLoad(ContentListFragment.this, false);
                    setPageState(LayoutState.CONTENT);
                }

                // Paging failures keep the content layout and show a toast instead; isAdded guards
                // getContext, which returns null once the fragment is detached.
                public void onLoadMoreFailed() {
                    setPageState(LayoutState.CONTENT);
                    if (isAdded()) {
                        Toast.makeText(getContext(), R.string.store_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                public void onLoadMoreNoNetwork() {
                    setPageState(LayoutState.CONTENT);
                    if (isAdded()) {
                        Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                    }
                }

                public void onLoading() {
                    setPageState(LayoutState.LOADING);
                }

                public void onEmpty() {
                    setPageState(LayoutState.EMPTY);
                }

                public void onDownloadFailed() {
                    if (isAdded()) {
                        Toast.makeText(getContext(), R.string.store_download_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Records the state even without a view so onViewCreated can apply it later; layoutState must
     * be non-null.
     */
    public final void setPageState(LayoutState layoutState) {
        StateLayout stateLayout;
        Intrinsics.checkParameterIsNotNull(layoutState, StringDecryptor.decrypt(""));
        pageState = layoutState;
        stateLayout = (StateLayout) findCachedView(R.id.resource_exception_layout);
        if (stateLayout != null) {
            stateLayout.setLayoutState(layoutState);
        }
    }

    // Only the tabs with column modes 0 and 9 report their visible items.
    private boolean shouldObserveNetwork() {
        int columns = columnCount;
        return columns == 0 || columns == 9;
    }

    /**
     * Sends the local paths of the MaterialItem2 entries on screen to DownloadReporter. Mode 0
     * reports only while the monitor state is 0, mode 9 only while it is 1, and nothing is sent
     * while the monitor's max count is 2.
     */
    private void reportVisibleItems() {
        int count;
        if (!shouldObserveNetwork()) {
            return;
        }
        boolean isNetConnected;
        boolean isNetError;
        isNetConnected = NetworkMonitor.Companion.getInstance().getState() == 0 && columnCount == 0;
        isNetError = NetworkMonitor.Companion.getInstance().getState() == 1 && columnCount == 9;
        if (!(isNetConnected || isNetError)) {
            return;
        }
        // The count later becomes the report flag: 0 is sent as 0, and any other value that gets
        // past the check below is sent as 1.
        count = NetworkMonitor.Companion.getInstance().getMaxCount();

        if (count == 2) {
            return;
        }
        LinearLayoutManager manager2 = layoutManager;
        if ((manager2 != null) && (adapter != null)) {
            LinearLayoutManager manager3 = layoutManager;
            if (manager3 == null) {
                Intrinsics.throwNpe();
            }
            int first = manager3.findFirstVisibleItemPosition();

            manager3 = layoutManager;
            if (manager3 == null) {
                Intrinsics.throwNpe();
            }
            int last = manager3.findLastVisibleItemPosition();

            // An invalid visible range, such as -1 on an empty list, or a last position at or past
            // the adapter's item count, ends without a report.
            if (first < 0 || first > last) {
                return;
            }
            ResourceIconAdapter adapter2 = adapter;
            if (adapter2 == null) {
                Intrinsics.throwNpe();
            }
            if (last < adapter2.getItemCount()) {
                int downloadCount = 0;
                String ids = "";
                // Builds a comma-separated list of local paths. Example: visible positions 2 to 4
                // holding items with paths p1 and p2 plus one entry that is not a MaterialItem2
                // give ids "p1,p2" and a count of 2.
                for (int index = first; index <= last; index++) {
                    ResourceIconAdapter adapter3 = adapter;
                    Object item = adapter3 != null ? adapter3.getItem(index) : null;

                    if (item instanceof MaterialItem2) {
                        downloadCount++;
                        if (((CharSequence) ids).length() == 0) {
                            ids = ((MaterialItem2) item).getLocalPath();
                        } else {
                            ids = ids + "," + ((MaterialItem2) item).getLocalPath();
                        }
                    }
                    if (index == last) {
                        break;
                    }
                }

                // DownloadReporter returns early on an empty ids string, so a screen with no
                // MaterialItem2 entries logs nothing.
                DownloadReporter.reportEvent(ids, StringDecryptor.decrypt(""), count == 0 ? 0 : 1, String.valueOf(downloadCount));
            }
        }
    }

    /**
     * Called by the scroll listener at the end of the list; paging stops once onNoMoreData has
     * cleared the flag.
     */
    private void loadMoreIfEnabled() {
        if (autoLoadEnabled) {
            refreshAdapter();
        }
    }

    /**
     * Scrolls to the top now if the view exists and marks needsRefresh, which
     * registerLayoutListener consumes in the next onViewCreated to scroll to the top again after
     * layout.
     */
    public final void refreshContent() {
        needsRefresh = true;
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public final void setCallback(PageStateCallback pageStateCallback) {
        pageCallback = pageStateCallback;
    }

    /**
     * Replays the last stored click through the adapter; before any click the page and page count
     * are -1 and the id and item are null.
     */
    public final void reloadContent() {
        if (adapter != null) {
            adapter.handleItemClick(currentPage, pageCount, requestId, lastItem);
        }
    }

    @Override
    public void onItemClick(int page, int totalPages, String requestId, MaterialItem2 lastItem) {
        String realRequestId;
        currentPage = page;
        pageCount = totalPages;
        realRequestId = requestId;
        if (realRequestId == null) {
            Intrinsics.throwNpe();
        }
        this.requestId = requestId;
        this.lastItem = lastItem;
        PageStateCallback callback = pageCallback;

        if (callback != null && pageCallback != null) {
            pageCallback.onItemSelected(lastItem);
        }
    }

    /**
     * Reports visible items when scrolling stops and asks for the next page when a downward scroll
     * reaches the end.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems(ContentListFragment.this);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            super.onScrolled(recyclerView, dx, dy);
            // The end is reached when extent plus offset covers the whole range, for example
            // extent 800 and offset 1200 against range 2000; getSpanCount returns the column mode,
            // so modes 1 and 3 never page here.
            if (dy > 0 && ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange())) {
                if (getSpanCount(ContentListFragment.this) == 1 || getSpanCount(ContentListFragment.this) == 3) {
                    return;
                }
                loadMoreIfEnabled();
            }
        }
    }

    /**
     * Each id is looked up in the current view and the result cached; while the fragment has no
     * view it returns null without caching, and a null lookup result is searched again on the next
     * call because get returns null.
     */
    @Override
    public View findCachedView(int resId) {
        if (viewCache2 == null) {
            viewCache2 = new HashMap();
        }
        View view = (View) viewCache2.get(resId);

        if (view == null) {
            View view2 = getView();

            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(resId);
            viewCache2.put(resId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }
}
