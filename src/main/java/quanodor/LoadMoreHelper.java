/*
 * Starts paged loading as a list scrolls near its end. A scroll listener added in the constructor
 * gets the visible range from a linear or staggered RecyclerView layout, or from AbsListView
 * callbacks, and passes it to checkLoadMore. When no load is running and the end is within
 * threshold items, it either starts a load through requestLoad and onStart or, if canRequest
 * refuses, asks onRequest for page 1. A load counts as running while requestCount differs from
 * lastLoadedCount. onLoadFinished closes it by copying one into the other, so it must be called
 * after each started load.
 */
package quanodor;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.concurrent.atomic.AtomicInteger;

/***
 * 分页数据下载帮助
 * {@link AbsListView}
 * {@link RecyclerView}
 *
 */
public class LoadMoreHelper {
    private static final String TAG = StringDecryptor.decrypt("");

    private final LoadCallback callback;
    /**
     * Two counters track loads: requestCount rises by one per started load and lastLoadedCount
     * catches up when a load finishes; equal values mean idle.
     */
    private final AtomicInteger lastLoadedCount = new AtomicInteger();
    private final AtomicInteger requestCount = new AtomicInteger();
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Set with each started load and cleared in onLoadFinished, so a finish call with no started
     * load leaves the counters alone.
     */
    private boolean loading;
    /**
     * Defaults to 0, meaning a load triggers only once the last visible position reaches the end.
     */
    private int threshold;
    /**
     * Span-sized buffer allocated on the first staggered-grid scroll and reused for every later
     * position query.
     */
    private int[] lastPositions;

    public LoadMoreHelper(RecyclerView recyclerView, LoadCallback loadCallback) {
        callback = loadCallback;
        recyclerView.addOnScrollListener(new ScrollListenerAdapter());

    }

    /***
     * 设置阈值，距离末尾几条数据时请求下一页
     * @param value 条数
     */
    public void setThreshold(int value) {
        this.threshold = value;
    }

    /***
     * 加载结束
     */
    public void onLoadFinished() {
        if (loading) {
            // Example: after three started loads requestCount is 3, and setting lastLoadedCount to
            // 3 makes isLoading false again.
            lastLoadedCount.set(requestCount.intValue());
            loading = false;
        }
        // After a finish, if the callback no longer permits requests, page 1 is asked for through
        // onRequest.
        if (!canLoadMore()) {
            doLoad(1);
        }
    }

    public void requestLoad() {
        // Requests made while a load is running are ignored. The counter and flag are updated
        // before onStart, so an onLoadFinished called synchronously inside onStart still closes
        // this load.
        if (!isLoading()) {
            requestCount.incrementAndGet();
            loading = true;
            callback.onStart(this);
        }
    }


    private boolean canLoadMore() {
        // A missing callback counts as not allowed.
        return callback != null && callback.canRequest(this);
    }

    /***
     * 请求加载
     * @param value 页码
     */
    private void doLoad(int value) {
        callback.onRequest(this, value);
    }


    private boolean isLoading() {
        return lastLoadedCount.intValue() != requestCount.intValue();
    }


    /**
     * 加载下一页内容
     */
    public interface LoadCallback {
        /**
         * 判断是否可以请求
         *
         * @param helper 加载器
         * @return 是否允许加载
         */
        boolean canRequest(LoadMoreHelper helper);

        void onStart(LoadMoreHelper helper);

        /**
         * 请求加载数据
         */
        void onRequest(LoadMoreHelper helper, int page);
    }


    /**
     * One object serves both the RecyclerView and AbsListView scroll interfaces, and forwards
     * events to scrollListener when that field is set.
     */
    class ScrollListenerAdapter extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView parent, int newState) {
            super.onScrollStateChanged(parent, newState);
            if (scrollListener != null) {
                // RecyclerView has no AbsListView to pass, so the forwarded view is null.
                scrollListener.onScrollStateChanged(null, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView parent, int dx, int dy) {
            super.onScrolled(parent, dx, dy);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layout = (LinearLayoutManager) manager;
                int lastVisibleItemPosition = layout.findLastVisibleItemPosition();
                int firstVisibleItem = layout.findFirstVisibleItemPosition();
                // The visible count is inclusive: first 4 and last 9 give 6 visible items.
                checkLoadMore(null, firstVisibleItem, lastVisibleItemPosition - firstVisibleItem + 1, manager.getItemCount());
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
                if (lastPositions == null) {
                    lastPositions = new int[layoutManager.getSpanCount()];
                }
                // The last position is read from span 0 and the first from the last span; the same
                // buffer serves both queries.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(lastPositions)[0];
                int firstVisibleItem = layoutManager.findFirstVisibleItemPositions(lastPositions)[layoutManager.getSpanCount() - 1];
                checkLoadMore(null, firstVisibleItem, lastVisibleItemPosition - firstVisibleItem + 1, manager.getItemCount());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            checkLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        void checkLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isLoading()) {
                // Example: with threshold 2, first 10, visible 8 and total 20, 18 >= 18 triggers a
                // load.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - threshold) {
                    if (canLoadMore()) {
                        requestLoad();
                    } else {
                        doLoad(1);
                    }
                }
            }
            // Forwarding happens whether or not a load was triggered.
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }


}
