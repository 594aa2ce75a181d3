/*
 * Base fragment that shows a two-column staggered grid, loaded through callbacks that each
 * subclass registers with its own data source. `onViewCreated` finds the views, builds the adapter
 * from `createAdapter` and the load-more helper, then calls `requestData`. `requestData` shows the
 * loading state and hands `dataCallback` to `registerCallback`. Results come back to that
 * callback, which fills the adapter or switches the state view to empty or error. The flags
 * `viewCreated`, `visibleToUser` and `dataLoaded` decide when a load may start. `LoadMoreHelper`
 * asks `canRequest` and calls `onStart` and `onRequest` through the `LoadCallback` interface.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.ugc.bean.Badge;

import java.util.HashMap;
import java.util.List;

import defPackage.UserRightInterest;
import defPackage.LoadMoreView;
import defPackage.StateLayout;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bean is the item type held by the adapter; IPresent is only stored and returned through
 * setPresenter and getPresenter.
 */
public abstract class BaseListFragment2<Bean, IPresent extends Marker2> extends Fragment implements LoadMoreHelper.LoadCallback {

    protected SwipeRefreshLayout refreshLayout;
    protected StateLayout pageLoadStateView;
    protected ViewGroup listRootLayout;

    /**
     * Updated by setUserVisibleHint and read by requestData when a load is limited to a visible
     * page.
     */
    private boolean visibleToUser;
    /**
     * Set once any result arrives, empty lists excepted; while false, each visibility change asks
     * for data again. Cleared in onDestroyView.
     */
    private boolean dataLoaded;
    /**
     * Set only at the end of onViewCreated; before that requestData does nothing, because the
     * views and adapter it uses are not yet assigned.
     */
    private boolean viewCreated;

    protected ListAdapter2<Bean> adapter;
    private DataLoadedListener listener;

    private IPresent presenter;
    /**
     * Read only in onViewCreated: the default false makes the first load wait for visibility,
     * while true makes it load at once.
     */
    private boolean noMoreData;

    protected LoadMoreHelper loadMoreHelper;
    /**
     * Returned by canRequest, so it alone decides whether the helper may ask for another page. It
     * is true after a non-empty first list and false when a further page comes back empty.
     */
    private boolean loadingMore;

    protected LoadMoreView loadingView;

    /**
     * Called only after a non-empty first list has been placed in the adapter.
     */
    public interface DataLoadedListener {
        void onDataLoaded();
    }

    public final void setPresenter(IPresent presenter) {
        this.presenter = presenter;
    }

    public final IPresent getPresenter() {
        return presenter;
    }

    protected final void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public final void setListener(DataLoadedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    /**
     * Receives the result of each first load or reload that requestData starts.
     */
    private final LoadListener2.Callback2<Bean> dataCallback = new LoadListener2.Callback2<Bean>() {

        @Override
        public void onList(List<Bean> list) {
            Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
            FragmentActivity activity = getActivity();
            // Results can arrive after the activity is finishing or gone; touching views then is
            // avoided by dropping the result.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // An empty list shows EMPTY but leaves dataLoaded false, so a later visibility change
            // requests again; onEmpty below does set it.
            if (CollectionUtils2.isEmpty(list)) {
                getPageLoadStateView().setLayoutState(StateLayout.LayoutState.EMPTY);
            } else {
                // A non-empty list ends any load-more cycle, enables further pages, hides the
                // state view and fills the adapter, in that order.
                loadMoreHelper.onLoadFinished();
                loadingMore = true;
                getPageLoadStateView().setVisibility(View.GONE);
                dataLoaded = true;
                getPageLoadStateView().setLayoutState(StateLayout.LayoutState.DONE);
                getAdapter().setItems(list);
                DataLoadedListener listener = BaseListFragment2.this.listener;
                if (listener != null) {
                    listener.onDataLoaded();
                }
            }
        }

        @Override
        public void onItem(Badge badge) {
            Intrinsics.checkParameterIsNotNull(badge, StringDecryptor.decrypt(""));
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loadMoreHelper.onLoadFinished();

            // A full-page error appears only when nothing is shown yet. With items already listed,
            // they stay and the state becomes DONE. A count of -992 or -993 selects NETWORK_ERROR;
            // any other count, for example -1, selects ERROR.
            if (getAdapter().getItemCount() <= 0) {
                if (badge.getCount() == -992 || badge.getCount() == -993) {
                    getPageLoadStateView().setLayoutState(StateLayout.LayoutState.NETWORK_ERROR);
                } else {
                    getPageLoadStateView().setLayoutState(StateLayout.LayoutState.ERROR);
                }
                getPageLoadStateView().setVisibility(View.VISIBLE);
            } else {
                getPageLoadStateView().setLayoutState(StateLayout.LayoutState.DONE);
            }

            // Marked loaded even on error, so visibility changes do not retry; the reload button
            // calls requestData(false) instead.
            dataLoaded = true;
        }

        @Override
        public void onEmpty() {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            getPageLoadStateView().setLayoutState(StateLayout.LayoutState.EMPTY);
            dataLoaded = true;
        }
    };

    /**
     * Handles further pages: a list goes to setItems2, and an empty result clears loadingMore so
     * canRequest stops further requests.
     */
    private final LoadListener2.Callback2<Bean> refreshCallback = new LoadListener2.Callback2<Bean>() {
        @Override
        public void onList(List<Bean> list) {
            Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            getAdapter().setItems2(list);
            loadMoreHelper.onLoadFinished();
        }

        @Override
        public void onItem(Badge badge) {
            Intrinsics.checkParameterIsNotNull(badge, StringDecryptor.decrypt(""));
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loadMoreHelper.onLoadFinished();
        }

        @Override
        public void onEmpty() {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loadingMore = false;
            loadMoreHelper.onLoadFinished();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ugc_content_list_fragment, container, false);
        return rootView;
    }

    /**
     * These getters throw, in the Kotlin lateinit style, when used before onViewCreated has
     * assigned the field.
     */
    protected final StateLayout getPageLoadStateView() {
        StateLayout layout = pageLoadStateView;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return layout;
    }

    protected final ListAdapter2<Bean> getAdapter() {
        ListAdapter2<Bean> listAdapter = adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return listAdapter;
    }

    protected final LoadMoreHelper getLoadMoreHelper() {
        LoadMoreHelper helper = this.loadMoreHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return helper;
    }

    protected final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        Context c = view.getContext();
        listRootLayout = view.findViewById(R.id.list_root_layout);
        pageLoadStateView = view.findViewById(R.id.page_load_state_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        // 2dp converted to pixels is the base unit that SpacingItemDecoration2 multiplies for
        // every offset.
        int spacing = AndroidUtils.dpToPx(c, 2.0F);
        recyclerView.addItemDecoration(new SpacingItemDecoration2(spacing));

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);

        // The adapter must exist before requestData below, since dataCallback writes into it
        // through getAdapter.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        pageLoadStateView.setReloadOnclickListener(new StateLayout.ReloadListener() {
            @Override
            public void onReloadOnclick() {
                // Rapid repeated taps are ignored, so one tap starts one reload.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                // A reload from the error page ignores visibility, because the user is looking at
                // it.
                requestData(false);
            }
        });

        // Subclass setup runs after the adapter and reload listener exist, and before the state
        // view is hidden and pull-to-refresh is disabled.
        setupViews();

        pageLoadStateView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

        loadingMore = false;
        loadingView = new LoadMoreView(c);
        // A full span makes the load-more footer stretch across both grid columns instead of
        // taking one cell.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.FILL_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        loadingView.setLayoutParams(params);
        loadMoreHelper = new LoadMoreHelper(recyclerView, this);
        loadMoreHelper.setThreshold(1);


        // Flagged only once everything above is ready. Then the first load runs: with noMoreData
        // false this is requestData(true), so it loads only if the page is already visible.
        viewCreated = true;
        requestData(!this.noMoreData);
    }

    /**
     * When the helper starts loading another page, the footer spinner is attached and the list
     * redrawn. refreshCallback is then passed to unregisterCallback.
     */
    @Override
    public void onStart(LoadMoreHelper helper) {
        Intrinsics.checkParameterIsNotNull(helper, StringDecryptor.decrypt(""));
        adapter.setFooterView(loadingView);
        adapter.notifyDataSetChanged();
        unregisterCallback(refreshCallback);
    }

    @Override
    public boolean canRequest(LoadMoreHelper helper) {
        Intrinsics.checkParameterIsNotNull(helper, StringDecryptor.decrypt(""));
        // While this returns false, the helper does not request more pages.
        return this.loadingMore;
    }

    @Override
    public void onRequest(LoadMoreHelper helper, int type) {
        Intrinsics.checkParameterIsNotNull(helper, StringDecryptor.decrypt(""));
        // Only type 1 removes the footer; other types leave it in place.
        if (type == 1) {
            adapter.clearFooterView();
        }
    }

    // Loads once the view exists; with onlyIfVisible set, only while the page is shown to the user.
    public final void requestData(boolean onlyIfVisible) {
        // For example, with the view created, visibleToUser false and onlyIfVisible true, nothing
        // happens; the same call with onlyIfVisible false loads.
        if (viewCreated && (visibleToUser || !onlyIfVisible)) {
            getPageLoadStateView().setLayoutState(StateLayout.LayoutState.LOADING);
            getPageLoadStateView().setVisibility(View.VISIBLE);
            registerCallback(dataCallback);
        }
    }

    public abstract ListAdapter2<Bean> createAdapter();

    public abstract void setupViews();

    public abstract void registerCallback(LoadListener2.Callback2<Bean> callback);

    public abstract void unregisterCallback(LoadListener2.Callback2<Bean> callback);

    /**
     * This can run before the view exists; requestData then does nothing, and the recorded
     * visibility is used when onViewCreated makes the first request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (!dataLoaded) {
            requestData(true);
        }
    }

    public void onRefreshEvent(int event, Object param) {
        // Only event 9101 triggers a reload, and only while the page is visible; other events are
        // ignored.
        if (event == 9101) {
            requestData(true);
        }
    }

    protected final void removeItemById(long postId) {
        adapter.removeItem(postId);
        // When the last item is removed, the page loads again, ignoring visibility, so the empty
        // grid is replaced by a loading or empty state.
        if (adapter.getItemCount() < 1) {
            requestData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads its data again on the next visibility change.
        this.dataLoaded = false;
        clearCache();
    }

    /**
     * Empties the cache map only when one has been set.
     */
    public void clearCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    private HashMap cache;

    /**
     * Adapter contract: setItems takes a first load, setItems2 a further page, and removeItem and
     * updateItemSelected work by post id. bindPayload by default only checks that its argument is
     * non-null.
     */
    public static abstract class ListAdapter2<Bean> extends ExtraViewAdapter<Bean, MomentViewHolder> {

        public abstract void updateItemSelected(long postId, boolean selected);

        public abstract void removeItem(long postId);

        public abstract void setItems2(List<? extends Bean> list);

        public void bindPayload(UserRightInterest action) {
            Intrinsics.checkParameterIsNotNull(action, StringDecryptor.decrypt(""));
        }
    }
}
