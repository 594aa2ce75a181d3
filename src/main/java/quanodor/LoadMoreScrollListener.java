/*
 * Scroll listener that triggers loading more items when a list stops scrolling near its end.
 * onScrolled records the last completely visible position for staggered grid, grid or linear
 * layout managers. When scrolling goes idle, onScrollStateChanged compares that position with the
 * item count. If the footer adapter's state is COMPLETE or NETWORK_ERROR, it sets the state to
 * LOADING and invokes the adapter's retry action. The adapter is held weakly, so each step
 * re-reads it and does nothing once it has been collected.
 */
package quanodor;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final WeakReference<FooterAdapter<?>> adapterRef;
    /**
     * Updated only in onScrolled; stays 0 until the first scroll callback.
     */
    private int lastVisiblePosition;
    private int[] lastPositions;

    public LoadMoreScrollListener(FooterAdapter<?> adapter) {
        super();
        Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
        this.adapterRef = new WeakReference<FooterAdapter<?>>(adapter);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = 0;
        int totalItemCount = 0;

        // Without a layout manager nothing happens.
        if (layoutManager != null) {
            Intrinsics.checkExpressionValueIsNotNull(layoutManager, StringDecryptor.decrypt(""));
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();

            if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0) {
                // The last two positions count as the end; e.g. with 20 items, positions 18 and 19
                // qualify but 17 does not.
                if (this.lastVisiblePosition >= totalItemCount - 2) {
                    LoadState loadState;
                    FooterAdapter<?> adapter = (FooterAdapter) this.adapterRef.get();
                    if (adapter != null) {
                        loadState = adapter.getLoadState();
                    } else {
                        loadState = null;
                    }

                    // Goes on only in state COMPLETE or NETWORK_ERROR; any other state, including
                    // a collected adapter, returns here.
                    if (loadState != LoadState.COMPLETE) {
                        adapter = (FooterAdapter) this.adapterRef.get();
                        if (adapter != null) {
                            loadState = adapter.getLoadState();
                        } else {
                            loadState = null;
                        }

                        if (loadState != LoadState.NETWORK_ERROR) {
                            return;
                        }
                    }

                    // The state is set to LOADING before the action runs, so another idle event
                    // during the load finds LOADING and returns.
                    adapter = (FooterAdapter) this.adapterRef.get();
                    if (adapter != null) {
                        adapter.setLoadState(LoadState.LOADING);
                    }

                    adapter = (FooterAdapter) this.adapterRef.get();
                    if (adapter != null) {
                        Function0 retryAction = adapter.getRetryAction();
                        if (retryAction != null) {
                            retryAction.invoke();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (this.lastPositions == null) {
                // Sized to the span count once and reused on later scrolls.
                this.lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }

            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(this.lastPositions);
            // The largest position across all spans is used, since each span ends at a different
            // item.
            this.lastVisiblePosition = findMaxPosition(this.lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so this branch and the linear one
            // read the same value.
            this.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            if (!(layoutManager instanceof LinearLayoutManager)) {
                // Any other layout manager type throws.
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }

            this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }

    private int findMaxPosition(int[] positions) {
        int max;
        // Returns 0 for null; otherwise scans for the largest value, e.g. [5, 9, 7] gives 9.
        if (positions != null) {
            max = positions[0];
            int i = 1;

            for (int length = positions.length; i < length; ++i) {
                int p = positions[i];
                if (max < p) {
                    max = p;
                }
            }
        } else {
            max = 0;
        }

        return max;
    }
}
