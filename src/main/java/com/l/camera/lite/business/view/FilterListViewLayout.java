/*
 * Shows the downloadable filters in a horizontal RecyclerView backed by FilterAdapter2, which
 * reports taps back to this view as both its item and its pay listener. Loading starts when a
 * StateLayout is bound, or from onShown while no load has succeeded yet. The fetch runs in the
 * background, and its result is flattened into FilterItems on the UI thread while the StateLayout
 * moves through loading, error, empty or content. A tap on a filter that still needs its files
 * starts a download and, after extraction, replays the tap; any other tap selects the filter in
 * the adapter and then reaches the outside listener.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterDownloadListener;
import com.camera.lite.business.filter.FilterRepository;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bolts.Task;
import defPackage.StateLayout;
import quanodor.FilterItem;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;

/**
 * The list of downloadable filters: loads the server's filter list, downloads a filter on its first
 * tap and then hands the selection to the listener. A locked filter goes to the pay listener.
 */
public class FilterListViewLayout extends FrameLayout implements ItemClickListener<Filter>, OnPayAdvanceClickListener<Filter> {

    public enum DisplayMode {
        NORMAL, UNLOCK, EDITOR
    }

    private final FilterAdapter2 adapter;
    private ItemClickListener<Filter> filterClickListener;
    private OnPayAdvanceClickListener<Filter> payAdvanceClickListener;
    private StateLayout stateLayout;
    /**
     * loaded turns true only after a successful fetch, so onShown retries after an error; loading
     * stops a second fetch from starting while one is in flight.
     */
    private boolean loaded;
    private boolean loading;

    public FilterListViewLayout(Context context) {
        this(context, null);
    }

    public FilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter2(this, this);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(DisplayMode mode) {
        adapter.setDisplayMode(mode);
    }

    public void setFilterClickListener(ItemClickListener<Filter> listener) {
        this.filterClickListener = listener;
    }

    public void setPayAdvanceClickListener(OnPayAdvanceClickListener<Filter> listener) {
        this.payAdvanceClickListener = listener;
    }

    /** The view that shows loading and errors of the list; the list loads now. */
    public void bindStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
        // Binding always starts a load, even if the list was loaded before; the loading flag only
        // blocks overlapping fetches.
        load();
    }

    public void setExceptionLayout(StateLayout stateLayout) {
        bindStateLayout(stateLayout);
    }

    public void onShown() {
        if (!loaded) {
            load();
        }
    }

    public void refresh() {
        adapter.refresh();
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public void resetSelection() {
        adapter.resetFilter();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        setState(StateLayout.LayoutState.LOADING);
        // The repository is called off the UI thread, and the continuation runs on the UI thread
        // so that adapter and StateLayout calls are made from there.
        Task.callInBackground(() -> FilterRepository.instance.fetchFilters(1)).continueWith(task -> {
            // The flag is cleared before the result is checked, so a failed or null result can be
            // fetched again by a later load call.
            loading = false;
            if (task.isFaulted() || task.getResult() == null) {
                setState(StateLayout.LayoutState.ERROR);
                return null;
            }
            List<FilterItem> items = new ArrayList<>();
            for (Map.Entry<String, List<Filter>> entry : task.getResult().entrySet()) {
                for (Filter filter : entry.getValue()) {
                    // Only the filter with the same id that onItemClick treats as default keeps
                    // its category in the item; every other filter gets 0.
                    items.add(new FilterItem(filter, filter.filterId == 200070 ? filter.category : 0));
                }
            }
            adapter.setItems(items);
            loaded = true;
            // Any non-null result is treated as loaded, even an empty map, which shows the empty
            // state instead of the error state.
            setState(items.isEmpty() ? StateLayout.LayoutState.EMPTY : StateLayout.LayoutState.CONTENT);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void setState(StateLayout.LayoutState state) {
        if (stateLayout != null) {
            stateLayout.setLayoutState(state);
        }
    }

    @Override
    public void onItemClick(int position, Filter filter) {
        boolean isDefault = filter.filterId == 200070;
        // A non-default filter counts as not yet downloaded while its thumbUrl is null or empty;
        // it is downloaded and the tap goes no further until the download finishes.
        if (!isDefault && (filter.thumbUrl == null || filter.thumbUrl.isEmpty())) {
            download(position, filter);
            return;
        }
        adapter.setSelectedFilter(filter);
        if (filterClickListener != null) {
            filterClickListener.onItemClick(position, filter);
        }
    }

    @Override
    public void onPayAdvanceClick(int position, Filter filter) {
        if (payAdvanceClickListener != null) {
            payAdvanceClickListener.onPayAdvanceClick(position, filter);
        }
    }

    private void download(final int position, final Filter filter) {
        // These fields are read by the adapter; the refresh redraws the item with its progress
        // starting from 0.
        filter.downloading = true;
        filter.downloadProgress = 0;
        adapter.refresh();
        FilterDownloadListener listener = new FilterDownloadListener() {
            @Override
            public void onExtractFailed() {
                finish(false);
            }

            @Override
            public void onExtracted(File apk, File resDir) {
                FilterRepository.instance.findFilter(filter.filterId);
                finish(true);
            }

            @Override
            public void onProgress(int progress) {
                filter.downloadProgress = progress;
                // Progress can arrive off the UI thread, so the redraw is posted to the view's
                // thread instead of being run here.
                post(adapter::refresh);
            }

            @Override
            public void onComplete(String path) {
            }

            @Override
            public void onError(DownloadInfo info) {
                super.onError(info);
                finish(false);
            }

            private void finish(boolean done) {
                // Both success and failure finish on the UI thread: downloading is cleared and the
                // item redrawn, and only a successful extraction replays the original tap with the
                // same position.
                post(() -> {
                    filter.downloading = false;
                    adapter.refresh();
                    if (done) {
                        onItemClick(position, filter);
                    }
                });
            }
        };
        listener.setFilter(filter);
        listener.setStartTime(System.currentTimeMillis());
        // The listener carries the filter and the start time set just above, so these setters must
        // run before the download is handed to the repository.
        FilterRepository.instance.downloadFilter(getContext(), filter, listener);
    }
}
