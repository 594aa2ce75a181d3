/*
 * Hosts a two-column staggered feed inside a pull-to-refresh container and handles its loading, ad
 * insertion, scroll tracking and impression reporting. bindDataSource wraps a card presenter in a
 * SquarePresenter, shows any cached items and starts a refresh. Pull-to-refresh, reload and the
 * adapter's load-more and retry actions all go through that presenter, and their results arrive in
 * refreshCallback or loadMoreCallback. A single loading flag, cleared only by stopRefreshing,
 * keeps a refresh and a page load from running at once. Scroll callbacks widen a tracked visible
 * range that is folded into reach counters after each full refresh. Items that come into view are
 * reported once each, keyed in reportedIds.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ugc.ui.R;
import app.ugc.ui.UgcCardPresenter;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.Timestamped;
import com.belsaren.quanodor.ugc.bean.UserProfile;

import defPackage.UserRightInterest;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Acts as the refresh listener of its own SwipeRefreshLayout and passes item events on to its
 * child views. initViews must run before anything touches the recycler view, refresh layout or
 * layout manager, and the constructor makes sure it does.
 */
public final class FeedLayout extends FrameLayout implements ItemEventListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in the constructor and attached in initViews, so it exists before any data source is
     * bound.
     */
    private FeedAdapter adapter;
    /**
     * True once getUserSeeCardsCount has folded the current range into userSeeCards. A full
     * refresh and resetReachTracking clear it, so the next call adds again.
     */
    private boolean cardsCounted;
    /**
     * Null until bindDataSource, and most loading methods do nothing while it is null.
     */
    private SquarePresenter dataSource;
    /**
     * Passed unchanged to every stats report, and null until setContainer is called.
     */
    private String container;
    /**
     * Scratch array for the layout manager's per-span lookups. It is sized 2 to match the grid's
     * two spans, and each lookup overwrites it.
     */
    private int[] lastPositions;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set when a refresh or page load is requested and cleared only in stopRefreshing. While it is
     * true, refreshFeed and onLoadMore return at once.
     */
    private boolean loading;
    /**
     * Grows by the width of the tracked range on each accumulateReachCount, and nothing here ever
     * lowers it.
     */
    private int maxReachPosition;
    /**
     * Last non-empty mission list. Refreshes reuse it to prepend a mission item when their first
     * item is not one.
     */
    private List<Mission> missions;
    private AdSlot2 nativeFlowAdManager;
    private String pageKey;
    private boolean pendingRefresh;
    /**
     * Visible range seen by the previous onScrolled call, used to skip callbacks in which neither
     * end moved.
     */
    private int prevFirstPosition;
    private int prevLastPosition;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Keys of items already reported by reportVisibleItems. Artifact timestamps, material ids and
     * promo indexes all share this one set.
     */
    private HashSet<Long> reportedIds;
    /**
     * The smallest first and largest last visible position seen since the last reset, widened only
     * while a ViewStateListener is set.
     */
    private int startFirstPosition;
    private int startLastPosition;
    /**
     * Running total of tracked range widths, reset only by resetUserSeeCardsCount.
     */
    private int userSeeCards;
    private ViewStateListener viewStateListener;
    /**
     * Assigned in the constructor after initViews. It stores missions only when the list is
     * non-empty and sharing is enabled, so an empty result keeps the previous list.
     */
    private final MissionCallback missionCallback;

    // Handles the result of a pull-to-refresh or initial load.
    private final FeedCallback refreshCallback = new FeedCallback() {
        // First prepends the mission item if needed, then takes one of three paths. With
        // noMoreData and items already shown, it keeps the current list and only adds user
        // profiles. With an error, it fills the adapter only if the adapter is empty. Otherwise it
        // replaces all items. Every path stops the spinner, jumps to the top and reports the
        // visible items after the next layout.
        @Override
        public final void onResult(List<ListItem> list, ItemData error, boolean noMoreData) {
            Context context = FeedLayout.this.getContext();
            // The context must be an Activity: a null context throws here, and any other type
            // fails the cast below.
            if (context == null) {
                throw new TypeCastException(StringCipher.decrypt(""));
            }
            Activity activity = (Activity) context;
            // A result that arrives after the activity starts finishing or is destroyed changes
            // nothing, not even the loading flag.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Intrinsics.checkExpressionValueIsNotNull(list, StringCipher.decrypt(""));
                ListItem firstItem = CollectionsKt.firstOrNull(list);
                // The view type 512 item carrying the missions is added only when the list does
                // not already start with one, so two such items never lead the list. The list is
                // changed in place, so it must be mutable.
                if (firstItem == null || firstItem.getViewType() != 512) {
                    Collection<Mission> collection = FeedLayout.this.missions;
                    if (collection != null && !collection.isEmpty()) {
                        list.add(0, new ListItem(512, FeedLayout.this.missions));
                    }
                }
                // An empty adapter never takes this branch, so a first load flagged noMoreData
                // still shows its items below.
                if (noMoreData && FeedLayout.this.adapter.getItemCount() > 0) {
                    ToastUtils.showToastAsync(FeedLayout.this.getContext(),
                            FeedLayout.this.getResources().getString(R.string.feed_refresh_no_new_data));
                    FeedLayout.this.stopRefreshing();
                    // Only items of view type 1 or 2 whose data is a UserProfile reach the adapter
                    // here. The rest of the new list is not shown.
                    FeedLayout.this.addArtifactItems(list);
                    StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                            StringCipher.decrypt(""), null, FeedLayout.this.container);
                } else {
                    if (error != null) {
                        // The new list replaces the display only when nothing is shown, so a
                        // failed refresh keeps the existing cards.
                        if (FeedLayout.this.adapter.getItemCount() <= 0) {
                            SquarePresenter squarePresenter = FeedLayout.this.dataSource;
                            if (squarePresenter != null) {
                                squarePresenter.setLoading(true);
                            }
                            FeedLayout.this.insertNativeAd(list);
                            FeedLayout.this.adapter.setItems(list);
                            FeedLayout.this.syncDataSource(list);
                        }
                        // The error title is shown only when it is non-empty.
                        if (!TextUtils.isEmpty(error.getTitle())) {
                            ToastUtils.showToastAsync(FeedLayout.this.getContext(), error.getTitle());
                        }
                        FeedLayout.this.stopRefreshing();
                        StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                                StringCipher.decrypt(""), String.valueOf(error.getType()), FeedLayout.this.container);
                    } else {
                        // Success path: the ad is inserted first, so the adapter receives the list
                        // with the ad already in place.
                        FeedLayout.this.insertNativeAd(list);
                        FeedLayout.this.adapter.setItems(list);
                        FeedLayout.this.syncDataSource(list);
                        SquarePresenter squarePresenter = FeedLayout.this.dataSource;
                        if (squarePresenter != null) {
                            squarePresenter.setLoading(false);
                        }
                        FeedLayout.this.stopRefreshing();
                        StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                                StringCipher.decrypt(""), null, FeedLayout.this.container);
                    }
                    // Folds the range tracked over the old data into the counters, then resets
                    // tracking for the new list. The order matters because the reset puts both
                    // ends at -1. Example: a tracked range of 2..9 adds 7.
                    FeedLayout.this.accumulateReachCount();
                    FeedLayout.this.resetPositionTracking();
                    // Lets the next getUserSeeCardsCount add the range tracked over the new list.
                    FeedLayout.this.cardsCounted = false;
                    FeedLayout.this.adapter.setLoadState(LoadState.IDLE);
                }
                // Jumps without animation and without notifying the listener, on every path
                // including noMoreData.
                FeedLayout.this.scrollToTop(false);
                // Posted so the new items are laid out before the visible range is read.
                FeedLayout.this.getRecyclerView().post(new Runnable() {
                    @Override
                    public final void run() {
                        FeedLayout.this.reportVisibleItems();
                    }
                });
            }
        }
    };

    // Handles the result of loading the next page.
    private final FeedCallback loadMoreCallback = new FeedCallback() {
        // Appends the page before looking at the flags, so items from a result flagged noMoreData
        // or carrying an error are still added. It clears loading through stopRefreshing, which
        // also re-enables pull-to-refresh after onLoadMore disabled it.
        @Override
        public final void onResult(List<ListItem> list, ItemData error, boolean noMoreData) {
            Context context = FeedLayout.this.getContext();
            if (context == null) {
                throw new TypeCastException(StringCipher.decrypt(""));
            }
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                FeedLayout.this.adapter.appendItems(list);
                FeedLayout.this.stopRefreshing();
                if (noMoreData) {
                    // NO_MORE state on the adapter, plus a toast; the shown code does not clear
                    // this state on this path.
                    FeedLayout.this.adapter.setLoadState(LoadState.NO_MORE);
                    ToastUtils.showToastAsync(FeedLayout.this.getContext(),
                            FeedLayout.this.getResources().getString(R.string.store_no_more));
                    StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                            StringCipher.decrypt(""), null, FeedLayout.this.container);
                } else if (error != null) {
                    // Error type -997 returns the load state to IDLE and shows the same toast as
                    // an empty refresh. Any other type sets FAILED, and the adapter's retry action
                    // then calls onLoadMore again.
                    if (error.getType() == -997) {
                        FeedLayout.this.adapter.setLoadState(LoadState.IDLE);
                        ToastUtils.showToastAsync(FeedLayout.this.getContext(),
                                FeedLayout.this.getResources().getString(R.string.feed_refresh_no_new_data));
                    } else {
                        FeedLayout.this.adapter.setLoadState(LoadState.FAILED);
                    }
                    StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                            StringCipher.decrypt(""), String.valueOf(error.getType()), FeedLayout.this.container);
                } else {
                    FeedLayout.this.adapter.setLoadState(LoadState.IDLE);
                    StatsReporter.reportLoadResult(StringCipher.decrypt(""), FeedLayout.this.pageKey,
                            StringCipher.decrypt(""), null, FeedLayout.this.container);
                }
                // Posted so the appended items are laid out before their impressions are checked.
                FeedLayout.this.getRecyclerView().post(new Runnable() {
                    @Override
                    public final void run() {
                        FeedLayout.this.reportVisibleItems();
                    }
                });
            }
        }
    };

    /**
     * The adapter, the id set and the position array are created before initViews, because
     * initViews attaches the adapter and reads lastPositions.
     */
    public FeedLayout(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, StringCipher.decrypt(""));
        this.adapter = new FeedAdapter();
        this.reportedIds = new HashSet<>();
        this.lastPositions = new int[2];
        initViews();
        this.missionCallback = new MissionCallback() {
            @Override
            public void onMissionsLoaded(List<Mission> missions) {
                Intrinsics.checkParameterIsNotNull(missions, StringCipher.decrypt(""));
                // An empty list, or sharing being disabled, leaves the stored missions and the
                // adapter unchanged.
                if (!missions.isEmpty() && SquareShareManager.isEnabled()) {
                    FeedLayout.this.missions = missions;
                    FeedLayout.this.adapter.setMissions(missions);
                }
            }
        };
    }

    public final int getMaxReachPosition() {
        return this.maxReachPosition;
    }

    /**
     * Inserts at most one ad item into the given list, at the manager's ad position. It returns
     * early if the config reports ready, the list is empty, the network is down, no manager is
     * set, ads are disabled, no position is given, or the list is not longer than that position.
     * Example: ad position 4 needs at least 5 items, and the old item at index 4 then shifts to 5.
     */
    public final void insertNativeAd(List<ListItem> list) {
        AdAvailability config = AdConfigHolder2.getCallback();
        Intrinsics.checkExpressionValueIsNotNull((Object) config, StringCipher.decrypt(""));
        if (config.isReady()) {
            return;
        }
        // A null list passes this check but counts as size 0 below, so nothing is inserted.
        if (list != null && list.isEmpty()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            return;
        }
        AdSlot2 adManager = this.nativeFlowAdManager;
        if (adManager != null) {
            // prepare and setSourceType run before getAdPosition is read.
            adManager.prepare();
        }
        int i = SquarePresenter.sourceType;
        AdSlot2 adManager2 = this.nativeFlowAdManager;
        if (adManager2 != null) {
            adManager2.setSourceType(i);
        }
        AdSlot2 adManager3 = this.nativeFlowAdManager;
        Integer adPosition = adManager3 != null ? adManager3.getAdPosition() : null;
        AdSlot2 adManager4 = this.nativeFlowAdManager;
        if (adManager4 == null || !adManager4.isAdEnabled() || adPosition == null
                || Intrinsics.compare(list != null ? list.size() : 0, adPosition.intValue()) <= 0 || getContext() == null) {
            return;
        }
        AdSlot2 adManager5 = this.nativeFlowAdManager;
        NativeAd2 nativeAd = adManager5 != null ? adManager5.getNativeAd() : null;
        // Falls back to a wrapper around null, so an ad item is still inserted when the manager
        // returns no native ad.
        if (nativeAd == null) {
            nativeAd = new NativeAdWrapper2(null);
        }
        AdSlot3 adSlot = new AdSlot3(32, nativeAd);
        if (list != null) {
            // The ad is wrapped in an AdSlot3 of kind 32 and added as view type 768 at the ad
            // position.
            list.add(adPosition.intValue(), new ListItem(768, adSlot));
        }
    }

    public final void setNativeFlowAdManager(AdSlot2 adManager) {
        Intrinsics.checkParameterIsNotNull(adManager, StringCipher.decrypt(""));
        this.nativeFlowAdManager = adManager;
    }

    /**
     * Returns -1 before the layout manager exists. Otherwise it returns the first span's first
     * visible position, which the layout manager reports as -1 when that span shows nothing.
     */
    public final int getFirstVisiblePosition() {
        int i;
        if (this.layoutManager == null) {
            i = -1;
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
            if (staggeredGridLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            i = staggeredGridLayoutManager.findFirstVisibleItemPositions(this.lastPositions)[0];
        }
        return i;
    }

    /**
     * Reads index 1 of the per-span result, which is the second span's last visible position.
     */
    public final int getLastVisiblePosition() {
        int i;
        if (this.layoutManager == null) {
            i = -1;
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
            if (staggeredGridLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            i = staggeredGridLayoutManager.findLastVisibleItemPositions(this.lastPositions)[1];
        }
        return i;
    }

    public final ViewGroup getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        return recyclerView;
    }

    /**
     * Adds the current tracked range to the total at most once until cardsCounted is cleared.
     * Example: with range 0..6 tracked, the first call adds 6 and returns it, and a second call
     * returns the same total unchanged.
     */
    public final int getUserSeeCardsCount() {
        if (!this.cardsCounted) {
            accumulateReachCount();
            this.cardsCounted = true;
        }
        return this.userSeeCards;
    }

    /**
     * Replaces any previous presenter, hands it to the adapter and starts the initial load.
     * Reports sent from then on carry whatever container is currently set.
     */
    public final void bindDataSource(UgcCardPresenter adapterDelegate) {
        Intrinsics.checkParameterIsNotNull(adapterDelegate, StringCipher.decrypt(""));
        this.dataSource = new SquarePresenter(adapterDelegate);
        this.adapter.setDataSource(this.dataSource);
        initLoadFeed();
    }

    /**
     * Requests missions if sharing is enabled, shows cached feed items at once, then turns the
     * spinner on and asks for fresh data with the flag false. More than 3 cached items marks the
     * presenter not loading, while 3 or fewer, or none, marks it loading. Example: 2 cached items
     * are shown and setLoading(true) is called.
     */
    private final void initLoadFeed() {
        if (SquareShareManager.isEnabled()) {
            SquarePresenter squarePresenter = this.dataSource;
            if (squarePresenter != null) {
                squarePresenter.loadMissions(false, this.missionCallback);
            }
        }
        SquarePresenter squarePresenter2 = this.dataSource;
        List<ListItem> feedItems = squarePresenter2 != null ? squarePresenter2.getFeedItems() : null;
        if (feedItems != null && feedItems.size() > 3) {
            SquarePresenter squarePresenter3 = this.dataSource;
            if (squarePresenter3 != null) {
                squarePresenter3.setLoading(false);
            }
        } else {
            SquarePresenter squarePresenter4 = this.dataSource;
            if (squarePresenter4 != null) {
                squarePresenter4.setLoading(true);
            }
        }
        if (feedItems != null) {
            insertNativeAd(feedItems);
            this.adapter.setItems(feedItems);
            syncDataSource(feedItems);
        }
        // Impressions are posted only when cached items were shown, after their layout.
        if ((feedItems != null ? feedItems.size() : 0) > 0) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    FeedLayout.this.reportVisibleItems();
                }
            });
        }
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        swipeRefreshLayout.setEnabled(true);
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        // Switched on here, so refreshFeed finds the spinner already running and does not set it
        // again.
        swipeRefreshLayout2.setRefreshing(true);
        this.pendingRefresh = false;
        this.pageKey = StringCipher.decrypt("");
        refreshFeed(false);
    }

    /**
     * Inflates the layout into this view and wires the refresh layout to this listener. It builds
     * a two-span grid, attaches the adapter and a scroll listener, and gives the adapter its
     * load-more and retry actions.
     */
    private final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_main_layout, this);
        View findViewById = findViewById(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, StringCipher.decrypt(""));
        this.refreshLayout = (SwipeRefreshLayout) findViewById;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        swipeRefreshLayout2.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        SwipeRefreshLayout swipeRefreshLayout3 = this.refreshLayout;
        if (swipeRefreshLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        // A pull must travel 108 dp before onRefresh fires.
        swipeRefreshLayout3.setDistanceToTriggerSync(AndroidUtils.dpToPx(getContext(), 108.0f));
        View findViewById2 = findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, StringCipher.decrypt(""));
        this.recyclerView = (RecyclerView) findViewById2;
        // Two spans with orientation 1, which is vertical.
        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        recyclerView2.setAdapter(this.adapter);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView4, int i, int i2) {
                int firstVisiblePosition;
                int lastVisiblePosition;
                Intrinsics.checkParameterIsNotNull(recyclerView4, StringCipher.decrypt(""));
                super.onScrolled(recyclerView4, i, i2);
                firstVisiblePosition = FeedLayout.this.getFirstVisiblePosition();
                lastVisiblePosition = FeedLayout.this.getLastVisiblePosition();
                if (FeedLayout.this.prevFirstPosition == firstVisiblePosition && FeedLayout.this.prevLastPosition == lastVisiblePosition) {
                    return;
                }
                if (FeedLayout.this.viewStateListener != null) {
                    FeedLayout.ViewStateListener listener = FeedLayout.this.viewStateListener;
                    if (listener == null) {
                        Intrinsics.throwNpe();
                    }
                    listener.onVisibleRangeChanged(firstVisiblePosition, lastVisiblePosition);
                    FeedLayout feedLayout = FeedLayout.this;
                    // Example: a tracked range of 4..10 that now shows 2..8 becomes 2..10. After
                    // resetPositionTracking the first end is -1, and min keeps it at -1 for any
                    // visible position.
                    feedLayout.startFirstPosition = Math.min(feedLayout.startFirstPosition, firstVisiblePosition);
                    FeedLayout feedLayout2 = FeedLayout.this;
                    feedLayout2.startLastPosition = Math.max(feedLayout2.startLastPosition, lastVisiblePosition);
                }
                // Stored even when no listener is set, so the unchanged check works either way.
                FeedLayout.this.prevFirstPosition = firstVisiblePosition;
                FeedLayout.this.prevLastPosition = lastVisiblePosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView4, int i) {
                Intrinsics.checkParameterIsNotNull(recyclerView4, StringCipher.decrypt(""));
                super.onScrollStateChanged(recyclerView4, i);
                // State 0 is SCROLL_STATE_IDLE, so impressions are reported when scrolling settles
                // rather than on every frame.
                if (i == 0) {
                    FeedLayout.this.reportVisibleItems();
                }
            }
        });
        // Kotlin function object that the adapter invokes to request the next page.
        final class LoadMoreAction extends Lambda implements Function0 {
            LoadMoreAction() {
                super(0);
            }

            public final void invokeLoadMore() {
                FeedLayout.this.onLoadMore();
            }

            @Override
            public Object invoke() {
                invokeLoadMore();
                return Unit.INSTANCE;
            }
        }
        this.adapter.setLoadMoreAction(new LoadMoreAction());
        // Retry follows the same path as load-more, so the pageKey update and the loading guard
        // apply to both.
        final class LoadMoreRetryAction extends Lambda implements Function0 {
            LoadMoreRetryAction() {
                super(0);
            }

            public final void invokeRetry() {
                FeedLayout.this.onLoadMore();
            }

            @Override
            public Object invoke() {
                invokeRetry();
                return Unit.INSTANCE;
            }
        }
        this.adapter.setRetryAction(new LoadMoreRetryAction());
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = this.layoutManager;
        if (staggeredGridLayoutManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        // Seeds the tracked range from the grid before any data is laid out, which gives -1 for an
        // empty span.
        this.startFirstPosition = staggeredGridLayoutManager2.findFirstVisibleItemPositions(this.lastPositions)[0];
        StaggeredGridLayoutManager staggeredGridLayoutManager3 = this.layoutManager;
        if (staggeredGridLayoutManager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        this.startLastPosition = staggeredGridLayoutManager3.findLastVisibleItemPositions(this.lastPositions)[1];
    }

    /**
     * Walks every position from the first span's first visible to the second span's last visible,
     * both ends included. For each item whose key is not yet in reportedIds, it sends one stats
     * event and records the key. Artifacts are keyed by timestamp, materials by materialId and
     * promo items by index.
     */
    private final void reportVisibleItems() {
        Object obj;
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        int i = staggeredGridLayoutManager.findFirstVisibleItemPositions(this.lastPositions)[0];
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = this.layoutManager;
        if (staggeredGridLayoutManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        int i2 = staggeredGridLayoutManager2.findLastVisibleItemPositions(this.lastPositions)[1];
        // Returns when nothing is laid out (-1), when the range is inverted, or when the last
        // position is past the adapter's end.
        if (i < 0 || i > i2 || i2 >= this.adapter.getItemCount() || i > i2) {
            return;
        }
        while (true) {
            ListItem item = (ListItem) this.adapter.getItem(i);
            if (item != null) {
                obj = item.getData();
            } else {
                obj = null;
            }
            // The reported position is the adapter position minus 2. For example, adapter position
            // 5 is reported as 3.
            int i3 = i - 2;
            if (obj instanceof Artifact) {
                if (!this.reportedIds.contains(Long.valueOf(((Artifact) obj).getTimestamp()))) {
                    Artifact artifact = (Artifact) obj;
                    // The third field is picked by whether getHeight() equals 1.
                    StatsReporter.reportEightFields(String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), StringCipher.decrypt(artifact.getHeight() == 1 ? "" : ""), "", String.valueOf(i3), artifact.getPrompt(), this.container, artifact.getShareUrl());
                    this.reportedIds.add(Long.valueOf(artifact.getTimestamp()));
                }
            } else if (obj instanceof MaterialBean) {
                if (!this.reportedIds.contains(Long.valueOf(((MaterialBean) obj).materialId))) {
                    StatsReporter.reportEightFields(String.valueOf(((MaterialBean) obj).getUpdateTime()), String.valueOf(((MaterialBean) obj).getId()), StringCipher.decrypt(""), MaterialHelper.INSTANCE.getMaterialLabel((MaterialBean) obj), String.valueOf(i3), ((MaterialBean) obj).getShareUrl(), this.container, ((MaterialBean) obj).getLanguage());
                    this.reportedIds.add(Long.valueOf(((MaterialBean) obj).materialId));
                }
            } else if (obj instanceof PromoItem) {
                HashSet<Long> hashSet = this.reportedIds;
                Integer index = ((PromoItem) obj).getIndex();
                // A promo item with a null index is never recorded, counted or reported.
                if (!kotlin.collections.CollectionsKt.contains(hashSet, index != null ? Long.valueOf(index.intValue()) : null)) {
                    Integer index2 = ((PromoItem) obj).getIndex();
                    if (index2 != null) {
                        int intValue = index2.intValue();
                        this.reportedIds.add(Long.valueOf(intValue));
                        // Each promo index is counted once for the life of the set, and the set is
                        // never cleared here, so a refresh does not count it again.
                        AdPrefs.incrementCount(getContext(), intValue);
                        StatsReporter.reportOptionalFieldsB(StringCipher.decrypt(""), null, StringCipher.decrypt(""), StringCipher.decrypt(""), ((PromoItem) obj).getTitle());
                    }
                }
            }
            // The last visible position is processed before the loop ends.
            if (i == i2) {
                return;
            }
            i++;
        }
    }

    /**
     * Sends the accumulated reach together with the presenter's position, and throws if no data
     * source is bound.
     */
    public void reportMaxReachPosition() {
        String decrypt = StringCipher.decrypt("");
        long j = this.maxReachPosition;
        SquarePresenter squarePresenter = this.dataSource;
        if (squarePresenter == null) {
            Intrinsics.throwNpe();
        }
        StatsReporter.reportTwoLongs(decrypt, j, squarePresenter.getPosition());
    }

    /**
     * Forwards the event to each child view attached to the recycler view at this moment that
     * implements ItemEventListener. Items already scrolled off and detached do not receive it.
     */
    @Override
    public void onEvent(int i, Object obj) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        int childCount = recyclerView.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            View childAt = recyclerView2.getChildAt(i2);
            if (childAt instanceof ItemEventListener) {
                ((ItemEventListener) childAt).onEvent(i, obj);
            }
        }
    }

    @Override
    public void onRefresh() {
        this.pageKey = StringCipher.decrypt("");
        refreshFeed(true);
    }

    public final void addUgcBean(Timestamped timestamped, boolean z, boolean z2) {
        Intrinsics.checkParameterIsNotNull(timestamped, StringCipher.decrypt(""));
        this.adapter.addUgcBean(timestamped, z, z2);
    }

    public final void addCard(UserRightInterest userRightInterest) {
        Intrinsics.checkParameterIsNotNull(userRightInterest, StringCipher.decrypt(""));
        this.adapter.addCard(userRightInterest);
    }

    /**
     * Clears the adapter before refreshing. If a load is already running, refreshFeed returns
     * early and the list stays empty until that load's callback fills it.
     */
    public final void reload() {
        this.adapter.clearItems();
        SquarePresenter squarePresenter = this.dataSource;
        if (squarePresenter != null) {
            squarePresenter.setLoading(false);
        }
        refreshFeed(true);
    }

    /**
     * Starts a full refresh unless a load is running. It shows the spinner if not already shown,
     * sets loading, optionally reloads missions, and asks the presenter for the feed, whose result
     * lands in refreshCallback. The flag is passed unchanged to both presenter calls. With no data
     * source the spinner still turns on, but loading stays false.
     */
    public final void refreshFeed(boolean z) {
        if (this.loading) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        if (!swipeRefreshLayout2.isRefreshing()) {
            SwipeRefreshLayout swipeRefreshLayout3 = this.refreshLayout;
            if (swipeRefreshLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            swipeRefreshLayout3.setEnabled(true);
            SwipeRefreshLayout swipeRefreshLayout4 = this.refreshLayout;
            if (swipeRefreshLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            swipeRefreshLayout4.setRefreshing(true);
        }
        if (this.dataSource != null) {
            this.loading = true;
            if (SquareShareManager.isEnabled()) {
                SquarePresenter squarePresenter = this.dataSource;
                if (squarePresenter != null) {
                    squarePresenter.loadMissions(z, this.missionCallback);
                }
            }
            SquarePresenter squarePresenter2 = this.dataSource;
            if (squarePresenter2 != null) {
                squarePresenter2.loadFeed(z, this.refreshCallback);
            }
            // Tells the adapter a refresh began once the requests have been issued.
            notifyRefreshStarted();
        }
        this.pendingRefresh = false;
    }

    /**
     * Sets the page key first, so even a call skipped because of loading changes the key used by
     * later reports. Otherwise it marks the adapter LOADING, sets loading, and disables
     * pull-to-refresh until stopRefreshing runs. It then requests the next page into
     * loadMoreCallback.
     */
    private final void onLoadMore() {
        this.pageKey = StringCipher.decrypt("");
        if (this.loading) {
            return;
        }
        if (this.dataSource != null) {
            this.adapter.setLoadState(LoadState.LOADING);
            this.loading = true;
            SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
            if (swipeRefreshLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            swipeRefreshLayout2.setEnabled(false);
            this.pendingRefresh = false;
            SquarePresenter squarePresenter = this.dataSource;
            if (squarePresenter != null) {
                squarePresenter.loadMore(this.loadMoreCallback);
            }
        }
    }

    /**
     * Passes the UserProfile of each item with view type 1 or 2 to the adapter, in list order, and
     * ignores every other item.
     */
    private final void addArtifactItems(List<ListItem> list) {
        for (ListItem listItem : list) {
            if (listItem.getViewType() == 1 || listItem.getViewType() == 2) {
                if (listItem.getData() instanceof UserProfile) {
                    Object data = listItem.getData();
                    if (data == null) {
                        throw new TypeCastException(StringCipher.decrypt(""));
                    }
                    this.adapter.addProfile((UserProfile) data);
                }
            }
        }
    }

    /**
     * Reconfigures the presenter from the shared static SquarePresenter.sourceType, with a second
     * argument of 1, after each list swap.
     */
    private final void syncDataSource(List<ListItem> list) {
        int i = SquarePresenter.sourceType;
        SquarePresenter squarePresenter = this.dataSource;
        if (squarePresenter != null) {
            squarePresenter.configureLayout(i, 1);
        }
    }

    /**
     * The only place loading is cleared. It also re-enables pull-to-refresh, which onLoadMore
     * disables.
     */
    private final void stopRefreshing() {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        swipeRefreshLayout.setRefreshing(false);
        this.loading = false;
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        swipeRefreshLayout2.setEnabled(true);
    }

    /**
     * Mode 1 inserts at index i, mode 2 replaces the item at i, and any other mode does nothing.
     */
    public final void updateItem(ListItem listItem, int i, int i2) {
        Intrinsics.checkParameterIsNotNull(listItem, StringCipher.decrypt(""));
        if (i2 == 1) {
            this.adapter.insertItem(listItem, i);
        } else if (i2 == 2) {
            this.adapter.replaceItem(listItem, i);
        }
    }

    /**
     * Animated mode first jumps to position 5 when the view is further down, so the smooth scroll
     * covers at most five items. For example, from position 40 it jumps to 5, animates to 0 and
     * then notifies the listener. Non-animated mode jumps straight to 0 without notifying anyone.
     */
    public final void scrollToTop(boolean z) {
        if (z) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
            if (staggeredGridLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            if (staggeredGridLayoutManager.findFirstVisibleItemPositions(this.lastPositions)[0] > 5) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
                }
                recyclerView.scrollToPosition(5);
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
            }
            recyclerView2.smoothScrollToPosition(0);
            ViewStateListener viewStateListener = this.viewStateListener;
            if (viewStateListener != null) {
                if (viewStateListener == null) {
                    Intrinsics.throwNpe();
                }
                viewStateListener.onScrolledToTop();
                return;
            }
            return;
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        recyclerView3.scrollToPosition(0);
    }

    public final void setViewStateListener(ViewStateListener viewStateListener) {
        Intrinsics.checkParameterIsNotNull(viewStateListener, StringCipher.decrypt(""));
        this.viewStateListener = viewStateListener;
    }

    /**
     * Lets the adapter react to a refresh that refreshFeed has just requested.
     */
    public final void notifyRefreshStarted() {
        this.adapter.onRefreshStarted();
    }

    public final void setContainer(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringCipher.decrypt(""));
        this.container = str;
    }

    /**
     * Adds the width of the tracked range to both counters. Example: a range of 3..11 adds 8, and
     * with both ends at -1 after a reset, nothing is added.
     */
    private final void accumulateReachCount() {
        this.userSeeCards += this.startLastPosition - this.startFirstPosition;
        this.maxReachPosition += this.startLastPosition - this.startFirstPosition;
    }

    /**
     * Puts all four tracked ends at -1. Previous ends at -1 make the next onScrolled treat any
     * range as changed.
     */
    private final void resetPositionTracking() {
        this.startFirstPosition = -1;
        this.startLastPosition = -1;
        this.prevFirstPosition = -1;
        this.prevLastPosition = -1;
    }

    /**
     * Restarts tracking from the range on screen now rather than from -1, and lets
     * getUserSeeCardsCount add again. The counters themselves are kept.
     */
    public final void resetReachTracking() {
        resetPositionTracking();
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        this.startFirstPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(this.lastPositions)[0];
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = this.layoutManager;
        if (staggeredGridLayoutManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        this.startLastPosition = staggeredGridLayoutManager2.findLastVisibleItemPositions(this.lastPositions)[1];
        this.cardsCounted = false;
    }

    public final void resetUserSeeCardsCount() {
        this.userSeeCards = 0;
    }

    public final void addUgcItem(Timestamped timestamped) {
        Intrinsics.checkParameterIsNotNull(timestamped, StringCipher.decrypt(""));
        this.adapter.addUgcItem(timestamped);
    }

    /**
     * Receives the missions loaded by SquarePresenter.loadMissions.
     */
    public interface MissionCallback {
        void onMissionsLoaded(List<Mission> list);
    }

    /**
     * onVisibleRangeChanged gets the first and last visible positions whenever either end moves.
     * onScrolledToTop fires only for an animated scrollToTop.
     */
    public interface ViewStateListener {
        void onScrolledToTop();

        void onVisibleRangeChanged(int i, int i2);
    }
}
