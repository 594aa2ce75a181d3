/*
 * Shows a swipe-to-refresh list of missions and artifacts that keeps loading more as the user
 * scrolls, with every request going through an injected ArtifactListener. initContent needs both
 * the created view and a loader, so it is called from onViewCreated and from setDataLoader. When
 * it runs it builds the ad slot, the adapter and the load-more helper, then starts the first full
 * load. A full load through dataCallback replaces the list and moves the StateLayout between
 * loading, empty, error and done. A page load through artifactCallback appends artifacts, and the
 * hasLoaded flag decides whether another page may be requested. EventBus events on the main thread
 * remove rows, change like state or apply user updates, and visible artifacts go to StatsReporter
 * after a successful full load and whenever scrolling stops.
 */
package app.square.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.square.bean.ErrorInfo;

import defPackage.StateLayout;
import defPackage.UserRightInterest;
import defPackage.AccountManager2;
import defPackage.LoadMoreView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.LoadMoreHelper;
import quanodor.CollectionUtils2;
import quanodor.StringDecryptor;
import quanodor.AdSlot2;
import quanodor.AdSlot3;
import quanodor.StringKeys;
import quanodor.SquareDataLoader;
import quanodor.ArtifactActionPresenter;
import quanodor.StatsReporter;
import quanodor.AppPrefs;
import quanodor.ArtifactAdapter;
import quanodor.EventBusHelper;
import quanodor.ClickThrottle;

/**
 * Acts as the swipe-refresh listener, the LoadMoreHelper callback and an EventBusHelper event tag
 * all at once.
 */
public class SquareMainIndexFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreHelper.LoadCallback, EventBusHelper.EventTag {

    private static final String TAG = StringDecryptor.decrypt("");
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StateLayout loadStateView;
    private ArtifactAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LoadMoreHelper loadMoreHelper;
    private LoadMoreView headerView;
    private ArtifactActionPresenter.ArtifactListener dataLoader;
    /**
     * canRequest returns this flag, so loadData clearing it blocks paging while a full load runs,
     * and onReachedEnd clearing it stops paging until a later load sets it again.
     */
    private boolean hasLoaded;
    private AdSlot2 autoPlayManager;
    /**
     * Ids already sent by reportVisibleItems, sized for 20 at first; nothing in this class clears
     * it, so it lasts across refreshes.
     */
    private Set reportedIds = new HashSet(20);
    /**
     * Set at the end of initContent so the adapter, helper and first load are created only once.
     */
    private boolean initialized;
    private String keyword;
    private View loginContainer;
    /**
     * Set when the user closes the login prompt, so updateLoginPrompt keeps it hidden for the rest
     * of this fragment's life.
     */
    private boolean loginDismissed;
    /**
     * True only until the first successful non-empty full load, which is the only one that checks
     * the login prompt.
     */
    private boolean firstLoad;

    /**
     * Handles full-load results. Both methods drop the result when the activity is gone, finishing
     * or destroyed, because the views they touch may already be torn down.
     */
    private SquareDataLoader.LoadCallback dataCallback = new SquareDataLoader.LoadCallback() {
        @Override
        public void onLoadSuccess(List<Mission> missions, List<Artifact> artifacts) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Keeps the largest getUserId among missions of category 1 and stays -1 when none
                // match. For example, category-1 values 5 and 9 give 9.
                long latestTime = -1;
                for (Mission mission : missions) {
                    if (1 == mission.getCategory() && latestTime < mission.getUserId()) {
                        latestTime = mission.getUserId();
                    }
                }

                // The value is stored even when it is still -1.
                AppPrefs.getInstance().setLastSeen(latestTime);
                refreshLayout.setRefreshing(false);
                // When both lists are empty, refresh is not enabled again here, so after loadData
                // has disabled it the list can only be retried through the state layout.
                if (CollectionUtils2.isEmpty(missions) && CollectionUtils2.isEmpty(artifacts)) {
                    loadStateView.setLayoutState(StateLayout.LayoutState.EMPTY);
                    loadStateView.setVisibility(View.VISIBLE);
                    adapter.clearAll();
                } else {
                    refreshLayout.setEnabled(true);
                    hasLoaded = true;
                    loadMoreHelper.onLoadFinished();
                    loadStateView.setLayoutState(StateLayout.LayoutState.DONE);
                    loadStateView.setVisibility(View.GONE);
                    adapter.setData(missions, artifacts);
                    adapter.notifyDataSetChanged();
                    if (firstLoad) {
                        updateLoginPrompt();
                    }

                    firstLoad = false;
                    // Posted so it runs after the RecyclerView has laid out the new data and the
                    // visible positions match the new rows.
                    recyclerView.post(this::scheduleExposureReport);
                }
            }
        }

        private void scheduleExposureReport() {
            reportVisibleItems();
        }

        @Override
        public void onLoadFailed(ErrorInfo missionError, ErrorInfo artifactError) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                refreshLayout.setRefreshing(false);
                if (adapter.hasData()) {
                    refreshLayout.setEnabled(true);
                    loadStateView.setLayoutState(StateLayout.LayoutState.DONE);
                } else if (artifactError != null) {
                    if (artifactError.code != -992 && artifactError.code != -993) {
                        loadStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                        loadStateView.setVisibility(View.VISIBLE);
                    } else {
                        loadStateView.setLayoutState(StateLayout.LayoutState.NETWORK_ERROR);
                        loadStateView.setVisibility(View.VISIBLE);
                    }
                } else if (missionError != null) {
                    if (missionError.code != -992 && missionError.code != -993) {
                        loadStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                        loadStateView.setVisibility(View.VISIBLE);
                    } else {
                        loadStateView.setLayoutState(StateLayout.LayoutState.NETWORK_ERROR);
                        loadStateView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                    loadStateView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Handles page results requested through forwardEvent from onStart.
     */
    private SquareDataLoader.ListCallback artifactCallback = new SquareDataLoader.ListCallback() {
        @Override
        public void onLoaded(List<Artifact> artifacts) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                refreshLayout.setRefreshing(false);
                // Lets the helper accept its next load-more trigger.
                loadMoreHelper.onLoadFinished();
                adapter.appendArtifacts(artifacts);
                hasLoaded = true;
                adapter.updateFloors();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                refreshLayout.setRefreshing(false);
                loadMoreHelper.onLoadFinished();
                hasLoaded = true;
                adapter.updateFloors();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onReachedEnd() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                refreshLayout.setRefreshing(false);
                hasLoaded = false;
                adapter.updateFloors();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private StateLayout.ReloadListener reloadListener = () -> reload();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against a
        // container.
        View root = inflater.inflate(R.layout.square_main_index_fragment, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = view.getContext();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.register(this);
        loadStateView = (StateLayout) view.findViewById(R.id.page_load_state_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);

        loginContainer = view.findViewById(R.id.login_in_container);
        view.findViewById(R.id.login_in_btn).setOnClickListener(v -> onLoginClick(v));
        view.findViewById(R.id.login_in_close).setOnClickListener(v -> hideLoginPrompt(v));

        // Does nothing yet if setDataLoader has not been called, and that call then runs it.
        initContent();
    }

    private void onLoginClick(View v) {
        ArtifactActionPresenter.ArtifactListener loader = dataLoader;
        if (loader != null) {
            loader.showEmptyTip();
        }
    }

    /**
     * Throttled so that fast repeated taps are ignored.
     */
    private void hideLoginPrompt(View v) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        loginContainer.setVisibility(View.GONE);
        loginDismissed = true;
    }

    private void initContent() {
        if (initialized) return;

        ArtifactActionPresenter.ArtifactListener loader = dataLoader;
        if (loader == null) return;

        // Must come before the adapter is built, because the adapter receives autoPlayManager.
        setupAutoPlay();
        adapter = new ArtifactAdapter(loader, getString(R.string.moment_title), autoPlayManager, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // 0 is RecyclerView's idle scroll state, so rows are reported only once scrolling
                // settles.
                if (state == 0) {
                    reportVisibleItems();
                }
            }
        });
        loadStateView.setReloadOnclickListener(reloadListener);
        loadMoreHelper = new LoadMoreHelper(recyclerView, this);
        loadMoreHelper.setThreshold(1);
        // Created once here and added as the list footer in onStart when the first page is
        // requested.
        headerView = new LoadMoreView(requireContext());

        loadData(false);

        initialized = true;
        firstLoad = true;
        StatsReporter.reportPair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    @Override
    public void onResume() {
        super.onResume();

        AdSlot2 autoPlay = autoPlayManager;
        if (autoPlay != null) {
            autoPlay.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdSlot2 autoPlay = autoPlayManager;
        if (autoPlay != null) {
            autoPlay.pause();
        }
    }

    /**
     * Used for every full load except onRefresh. It shows the loading state, asks the loader for
     * data with the given hard flag, and turns off swipe refresh and paging until dataCallback
     * succeeds. Callers depend on dataLoader already being set.
     */
    private void loadData(boolean hard) {
        loadStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        loadStateView.setVisibility(View.VISIBLE);
        dataLoader.forwardAction(dataCallback,  hard);
        refreshLayout.setEnabled(false);
        hasLoaded = false;
    }

    /**
     * The prompt appears only if the stored flag is not set, the user has not closed it, and
     * nobody is logged in. Showing it sets the flag, so later checks hide it.
     */
    private void updateLoginPrompt() {
        boolean seen = AppPrefs.getInstance().isFlagG();
        boolean loggedIn = AccountManager2.INSTANCE.isLoggedIn();
        if (seen || loginDismissed || loggedIn) {
            loginContainer.setVisibility(View.GONE);
        } else {
            loginContainer.setVisibility(View.VISIBLE);
            AppPrefs.getInstance().setFlagG();
        }
    }

    /**
     * Runs from the state layout's reload button and is throttled against repeated taps.
     */
    private void reload() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        loadData(false);
    }

    /**
     * Calls initContent, which returns at once if content is already set up or the loader is null.
     */
    public void setDataLoader(ArtifactActionPresenter.ArtifactListener loader) {
        dataLoader = loader;
        initContent();
    }

    /**
     * Needs the adapter, which exists only after initContent has run.
     */
    public void updateArtifact(long postId, boolean liked, boolean updateUi) {
        adapter.updateLikeState(postId, liked, updateUi);
    }

    public void removeArtifact(long postId) {
        adapter.removeArtifact(postId);
    }

    /**
     * Only result code 9100 triggers the login check and reload. Any other code is ignored.
     */
    public void handleLoginResult(int resultCode) {
        if (resultCode == 9100) {
            boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
            onLoginStatusChanged(isLoggedIn);
        }
    }

    /**
     * Rechecks the prompt, empties the list and then starts a hard full load.
     */
    private void onLoginStatusChanged(boolean isLoggedIn) {
        updateLoginPrompt();
        loadStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        adapter.setData(null, null);
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    /**
     * Unlike loadData, this neither disables refresh nor clears hasLoaded, and it does nothing
     * when no loader is set.
     */
    @Override
    public void onRefresh() {
        ArtifactActionPresenter.ArtifactListener loader = dataLoader;
        if (loader != null) {
            loader.forwardAction(dataCallback, true);
        }
        StatsReporter.reportPair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    @Override
    public boolean canRequest(LoadMoreHelper helper) {
        return hasLoaded;
    }

    /**
     * A footer with no parent is not yet in the list, so it is attached only once. The next page
     * is then requested through artifactCallback.
     */
    @Override
    public void onStart(LoadMoreHelper helper) {
        if (headerView.getParent() == null) {
            adapter.setFooterView(headerView);
            adapter.notifyDataSetChanged();
        }
        ArtifactActionPresenter.ArtifactListener loader = dataLoader;
        if (loader != null) {
            loader.forwardEvent(artifactCallback);
        }
        StatsReporter.reportPair(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        // Code 5 carries a Long id to remove. If that leaves no rows, the state becomes ERROR and
        // paging stops. Code 7 carries an id and a flag where 1 means liked. Code 12 carries a
        // user update.
        if (event.getCode() == 5 && event.getData() instanceof Long) {
            removeArtifact((Long) event.getData());
            if (adapter.getItemCount() <= 0) {
                loadStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                loadStateView.setVisibility(View.VISIBLE);
                hasLoaded = false;
            }
        }else if(event.getCode() == 7){
            if(event.getData() instanceof Long[]){
                Long[] vals = (Long[])event.getData();
                adapter.updateLikeState(vals[0], vals[1] == 1, true);
            }
        }else if (event.getCode() == 12 && event.getData() instanceof UserRightInterest) {
            UserRightInterest cd = (UserRightInterest) event.getData();
            adapter.applyUserUpdate(cd);
        }
    }

    private void setupAutoPlay() {
        // The ad slot reports inserted and replaced ads, and each is written into the adapter at
        // the position it gives.
        autoPlayManager = new AdSlot2(getContext(), 34, StringKeys.KEY_THIRTEEN, 35, StringKeys.KEY_FOURTEEN, StringDecryptor.decrypt(""), new AdSlot2.AdSlotListener() {
            @Override
            public void onAdInserted(int adPosition, AdSlot3 playableAd, boolean playTransition) {
                adapter.insertItem(adPosition, playableAd, playTransition);
            }

            @Override
            public void onAdReplaced(int adPosition, AdSlot3 playableAd) {
                adapter.replaceItem(adPosition, playableAd);
            }

            @Override
            public void onAdEvent(int adPosition, Bundle actionData) {

            }
        }, recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ad slot and releases the loader's owner when there is one.
        AdSlot2 autoPlay = autoPlayManager;
        if (autoPlay != null) {
            autoPlay.destroy();
        }
        ArtifactActionPresenter.ArtifactListener loader = dataLoader;
        ArtifactActionPresenter boz = loader.getOwner();
        if (boz != null) {
            boz.release();
        }
    }

    /**
     * The keyword goes to the adapter and is also included in every later exposure report. The
     * adapter must already exist.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        adapter.setSearchKeyword(keyword);
    }

    // Reports visible artifacts once; stops at the first missing or already reported one.
    private void reportVisibleItems() {
        // Each position is -1 when no row is visible. Requiring end to be below the data count
        // keeps positions past the data rows, such as the footer, out of the loop.
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start >= 0 && start <= end && end < adapter.getItemDataCount()) {
            for (int position = start; position <= end; ++position) {
                Artifact artifact = adapter.getArtifact(position);
                if (artifact == null) {
                    return;
                }

                if (reportedIds.contains(artifact.id)) {
                    return;
                }
                // Sends the artifact's timestamp, its data position from toDataPosition2, the
                // current keyword and its share URL.
                StatsReporter.reportEightFields(
                        null,
                        String.valueOf(artifact.getTimestamp()),
                        StringDecryptor.decrypt(artifact.getHeight() == 1 ?
                                "" :
                                ""),
                        "",
                        String.valueOf(adapter.toDataPosition2(position)),
                        null,
                        keyword,
                        artifact.getShareUrl());
                reportedIds.add(artifact.getTimestamp());
            }
        }
    }

    @Override
    public void onRequest(LoadMoreHelper helper, int page) {

    }
}
