/*
 * Shows a paged, pull-to-refresh list of resource groups for one topic and category, with native
 * ads mixed in. onViewReady() reads the arguments and wires up the RecyclerView, the StateLayout
 * error view and a PagingScrollListener. On its first call it also starts a refresh through the
 * presenter and creates the ad loader. onAdsLoaded() takes a batch and either replaces the list or
 * appends groups whose IDs are not yet in selectedIds, then passes items to the adapter. onError()
 * shows an empty, no-network or error state only while nothing is listed. loadingMore and
 * layoutState let a rebuilt view restore the spinner or error state, and the ad loader's callbacks
 * edit the same items list the adapter shows.
 */
package quanodor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import defPackage.StateLayout;

import kotlin.collections.CollectionsKt;

public final class TopicListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, Retryable {
    private RecyclerView recyclerView;
    private StateLayout errorView;
    private SwipeRefreshLayout refreshLayout;
    private PagingScrollListener scrollListener;

    private TopicListAdapter adapter;
    private AdSlot2 loader;

    /**
     * The list given to the adapter; appendFooter and the ad loader callbacks insert and replace
     * entries here so it follows the adapter's edits.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Group IDs already present in items, used by onAdsLoaded to skip duplicates when appending.
     */
    private HashSet<Integer> selectedIds = new HashSet<>();

    /**
     * True from the moment a refresh is requested until onError or a pull2Refresh batch clears it;
     * a rebuilt view uses it to show the spinner again.
     */
    private volatile boolean loadingMore;

    /**
     * Last state chosen by onError, cleared by any successful batch, and reapplied to the error
     * view when the view is rebuilt.
     */
    private StateLayout.LayoutState layoutState;
    private ScrollThresholdListener pageListener;
    /**
     * Highest position reported visible; -1 means none yet, and onDestroy reports it only once it
     * has been set.
     */
    private int scrollPosition = -1;

    private Integer topicId;
    private Integer categoryId;
    private String sourceTag;
    private String sourceId;
    private Integer tabType;

    private HashMap cache;
    /**
     * Flag value at the last check; onShow compares it with the current value to redraw the list
     * once it turns on.
     */
    private boolean isVip;
    /**
     * Ensures only the first onViewReady starts a load and creates the ad loader; later view
     * rebuilds reuse the existing state.
     */
    private volatile boolean firstLoad = true;

    public final void setPageListener(ScrollThresholdListener listener) {
        pageListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_solid_store_topic;
    }

    @Override
    public void onViewReady(View view) {
        isVip = CachedFlagHolder.INSTANCE.isEnabled();
        //get bundle, null == finish
        topicId = getArguments() != null ? getArguments().getInt(StringDecryptor.decrypt("")) : null;
        categoryId = getArguments() != null ? getArguments().getInt(StringDecryptor.decrypt("")) : null;
        tabType = getArguments() != null ? getArguments().getInt(StringDecryptor.decrypt("")) : null;
        sourceTag = getArguments() != null ? getArguments().getString(StringDecryptor.decrypt("")) : null;
        sourceId = getArguments() != null ? getArguments().getString(StringDecryptor.decrypt("")) : null;
        if (null == topicId || null == categoryId) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.recycler_view) : null;
        errorView = view != null ? (StateLayout) view.findViewById(R.id.error_view) : null;
        refreshLayout = view != null ? (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout) : null;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        // Created once and kept across view rebuilds, so existing rows survive and a new view only
        // reattaches it.
        if (adapter == null) {
            adapter = new TopicListAdapter(requireContext(), topicId, categoryId, sourceId, sourceTag);
        }

        // A new layout manager for each view; the scroll listener below reads visible positions
        // through this same instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new TopicSpacingDecoration(Objects.requireNonNull(getContext())));
        }
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        if (errorView != null) {
            errorView.setReloadOnclickListener(new StateLayout.ReloadListener() {
                @Override
                public void onReloadOnclick() {
                    onRefresh();
                }

            });
        }

        // The threshold listener stored by setPageListener is passed on here, so setPageListener
        // must be called before the view is ready to take effect.
        this.scrollListener = new PagingScrollListener(linearLayoutManager);

        if (null != scrollListener) {
            scrollListener.setThresholdListener(pageListener);
        }
        if (null != scrollListener) {
            scrollListener.setPageListener(new PageListener() {
                @Override
                public void onAtBottom() {
                    // Reaching the bottom asks the presenter to load more for the same topic and
                    // category.
                    BasePresenter<LoadView> basePresenter = getPresenter();
                    if (null != basePresenter) {
                        basePresenter.load(Objects.requireNonNull(topicId), Objects.requireNonNull(categoryId));
                    }
                }

                @Override
                public void onPageVisible(Integer position) {
                    if (position != null) {
                        if (scrollPosition < position) {
                            scrollPosition = position;
                        }
                    }
                }

                @Override
                public void onPageChanged(Integer position) {
                    EventReporter4.reportRawEvent(AppContextHolder.getAppContext(), StringDecryptor.decrypt(""), sourceTag, EventReporter4.codeToString(topicId), sourceId, "");
                    if (null == tabType || tabType != 0) {
                        EventReporter4.reportEvent(AppContextHolder.getAppContext(), topicId, sourceTag, sourceId, "");
                    } else {
                        EventReporter4.reportEvent(AppContextHolder.getAppContext(), topicId, sourceTag, sourceId, String.valueOf(position));
                    }

                }
            });
        }

        //show refresh!
        if (firstLoad) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // Set before the request so that a view rebuilt while loading shows the spinner again.
            loadingMore = true;
            BasePresenter<LoadView> basePresenter = getPresenter();
            if (null != basePresenter) {
                basePresenter.refresh(Objects.requireNonNull(topicId), Objects.requireNonNull(categoryId), true);
            }
            // Created only on the first view, after the initial refresh request.
            initAdLoader();
            firstLoad = false;
        } else {
            // Rebuilt view: restore the spinner if a load is pending, otherwise any saved error
            // state; after a successful load layoutState is null and nothing is shown.
            if (loadingMore) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            } else {
                if (layoutState != null) {
                    if (errorView != null) {
                        errorView.setLayoutState(layoutState);
                    }

                }
            }
        }

    }

    @Override
    public BasePresenter<LoadView> createPresenter() {
        return new FeedPresenter(requireContext());
    }

    @Override
    public void onRefresh() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadingMore = true;
        BasePresenter<LoadView> basePresenter = getPresenter();
        if (null != basePresenter) {
            basePresenter.refresh(Objects.requireNonNull(topicId), Objects.requireNonNull(categoryId), false);
        }
    }

    @Override
    public void retry() {
        if (isAdded()) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onAdsLoaded(Object any, boolean loadMore, boolean pull2Refresh) {
        if (pull2Refresh) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            loadingMore = false;
        }

        layoutState = null;
        if (null != scrollListener) {
            // Tracking follows whether the fragment is currently visible to the user.
            scrollListener.setTrackingEnabled(getUserVisibleHint());
        }
        if (null != scrollListener) {
            // Removing before adding keeps the listener registered once, however many batches
            // arrive.
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        if (recyclerView != null) {
            if (null == scrollListener) throw new NullPointerException();
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (recyclerView != null) {
            if (null == scrollListener) throw new NullPointerException();
            recyclerView.addOnScrollListener(scrollListener);
        }
        // When replacing, the payload must be an ArrayList, because it becomes items itself and is
        // shared with the caller.
        List<Object> newObjects = (List<Object>) any;
        if (loadMore) {
            selectedIds.clear();
            items = (ArrayList<Object>) newObjects;
            // Every ResourceGroup must carry a group ID, since requireNonNull throws otherwise.
            for (Object item : newObjects) {
                if (item instanceof ResourceGroup) {
                    selectedIds.add(Objects.requireNonNull(((ResourceGroup) item).getGroupId()));
                }
            }
            appendFooter();
        } else {
            // Appending keeps only new ResourceGroups: known IDs are skipped and non-group entries
            // are dropped. For example, with IDs {1,2} listed, a batch of group 2, group 3 and an
            // ad adds only group 3.
            for (int i = 0, len = newObjects.size(); i < len; i++) {
                Object item = newObjects.get(i);
                if (item instanceof ResourceGroup) {
                    if (!CollectionsKt.contains(selectedIds, ((ResourceGroup) item).getGroupId())) {
                        selectedIds.add(Objects.requireNonNull(((ResourceGroup) item).getGroupId()));
                        items.add(item);
                    }
                }

            }
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
        // After a full replace the ad loader is reset, starts again from index 0 and requests one
        // ad.
        if (loadMore) {
            if (null != loader) {
                loader.reset();
            }
            if (null != loader) {
                loader.setStartIndex(0);
            }
            if (null != loader) {
                loader.requestAds(1);
            }
        }
    }

    // Inserts a native ad slot into the list when the loader has one ready
    private void appendFooter() {
        // While the global ad callback reports ready, no slot is inserted here.
        if (AdConfigHolder2.getCallback().isReady()) {
            return;
        }
        if (null != loader) {
            loader.prepare();
        }
        if (null != loader) {
            loader.setStartIndex(0);
        }
        Integer slotPos = null;
        if (loader != null) {
            slotPos = loader.getInsertPosition();
        }
        // An ad is inserted only if the loader has one ready, the list is non-empty and the
        // position lies inside it; for example, position 4 needs at least 5 items.
        if (null != loader && loader.isAdReady() && !((List<Object>) items).isEmpty() && slotPos != null && items.size() > slotPos) {
            if (getContext() != null) {
                NativeAd2 nativeAd = loader != null ? loader.getAd() : null;
                // A null ad from the loader is replaced by a NativeAdWrapper2 built from null, so
                // the slot always holds an ad object.
                if (nativeAd == null) {
                    nativeAd = new NativeAdWrapper2(null);
                }

                // 36 is the same value passed as the second argument to AdSlot2 in initAdLoader.
                AdSlot3 adSlot = new AdSlot3(36, nativeAd);
                items.add(slotPos, adSlot);
            }
        }
    }

    @Override
    public void onError(ResultCode result) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loadingMore = false;
        if (!((List<Object>) items).isEmpty()) {
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        // NO_DATA maps to the empty state, NO_NETWORK to the no-network state, and every other
        // code to the generic error.
        switch (result) {
            case NO_DATA:
                if (errorView != null) {
                    errorView.setLayoutState(StateLayout.LayoutState.EMPTY);
                }
                layoutState = StateLayout.LayoutState.EMPTY;
                break;
            case NO_NETWORK:
                if (errorView != null) {
                    errorView.setLayoutState(StateLayout.LayoutState.NO_NETWORK);
                }
                layoutState = StateLayout.LayoutState.NO_NETWORK;
                break;
            default:
                if (errorView != null) {
                    errorView.setLayoutState(StateLayout.LayoutState.ERROR);
                }
                layoutState = StateLayout.LayoutState.ERROR;
        }
    }

    public final void onEventReceived(MaterialKey event) {
        // Nothing happens before the adapter exists.
        if (adapter != null) {
            adapter.applyUpdate(event);
        }
    }

    public final void onVisibleResumeTracking() {
        // Sends the same raw and tab events as a page change, then has the scroll listener
        // dispatch a page change, but only while tracking is on and a source ID is set.
        if (null != scrollListener && scrollListener.isTrackingEnabled() && sourceId != null) {
            String rawSourceTag = StringDecryptor.decrypt("");
            EventReporter4.reportRawEvent(AppContextHolder.getAppContext(), rawSourceTag, sourceTag, EventReporter4.codeToString(topicId), sourceId, "");
            EventReporter4.reportEvent(AppContextHolder.getAppContext(), topicId, sourceTag, sourceId, "");
            scrollListener.dispatchPageChange(recyclerView, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility switches tracking on or off before the resume report is tried, so that report
        // depends on the new value.
        if (null != scrollListener) {
            scrollListener.setTrackingEnabled(isVisibleToUser);
            onVisibleResumeTracking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the deepest position reached, if any, then destroys the ad loader.
        if (scrollPosition != -1) {
            EventReporter4.reportSimple(topicId, sourceId, Integer.toString(scrollPosition));
        }
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Redraws all rows once when the flag turns on after starting off; a change in the other
        // direction causes no redraw.
        if (!isVip && CachedFlagHolder.INSTANCE.isEnabled()) {
            isVip = CachedFlagHolder.INSTANCE.isEnabled();
            TopicListAdapter mine = adapter;
            if (mine != null) {
                mine.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        if (null != loader) {
            loader.resume();
        }
    }

    @Override
    protected void onVisiblePause() {
        super.onVisiblePause();
        if (null != loader) {
            loader.pause();
        }
    }

    // Creates the ad loader that places ads into the list and registers it
    private void initAdLoader() {
        loader = new AdSlot2(getContext(), 36, StringKeys.KEY_ONE, 37, StringKeys.KEY_TWO, StringDecryptor.decrypt(""), new AdSlot2.AdSlotListener() {
            @Override
            public void onAdEvent(int event, Bundle bundle) {
                EventLogger.getInstance().log(event, bundle);
            }

            @Override
            public void onAdReplaced(int position, AdSlot3 ad) {
                // The entry in items is swapped only when the position lies inside the list, but
                // the adapter is always told.
                if (ad != null) {
                    if (!items.isEmpty() && position < items.size()) {
                        items.remove(position);
                        items.add(position, ad);
                    }
                    TopicListAdapter topicListAdapter = adapter;
                    if (topicListAdapter != null) {
                        topicListAdapter.replaceItem(position, ad);
                    }
                }
            }

            @Override
            public void onAdInserted(int position, AdSlot3 ad, boolean notify) {
                // The adapter receives the insert first; items grows only if it already has
                // entries, and an out-of-range position appends to the end.
                if (ad != null) {
                    TopicListAdapter topicListAdapter = adapter;
                    if (topicListAdapter != null) {
                        topicListAdapter.insertItem(position, ad, notify);
                    }
                    if (!items.isEmpty()) {
                        if (position < items.size()) {
                            items.add(position, ad);
                        } else {
                            items.add(ad);
                        }
                    }
                }
            }
        }, (ViewGroup) recyclerView);
        // Also added to the shared ListenerRegistry instance.
        ListenerRegistry.getInstance().addListener(loader);
    }

    public void clearViewCache() {
        if (null != cache) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the cache is cleared with the view; the adapter, items and loader stay on the
        // fragment for the next view.
        super.onDestroyView();
        clearViewCache();
    }


}
