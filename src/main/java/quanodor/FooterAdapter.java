/*
 * Extends a list adapter with one trailing footer row that shows a loading state. getItemCount
 * adds that row after the parent's items, getItemViewType marks it with Integer.MAX_VALUE, and
 * createItemViewHolder and bindViewHolder send that type to a LoadingViewHolder bound to the
 * current LoadState, while every other position goes to the parent. setLoadState rebinds only the
 * footer. When the adapter is attached to a RecyclerView, it registers a LoadMoreScrollListener
 * that is handed this adapter. The load-more and retry callbacks are only stored here and exposed
 * through getters.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class FooterAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Starts as IDLE; the footer row is bound with whatever value this holds at bind time.
     */
    private LoadState loadState = LoadState.IDLE;
    /**
     * Stored and returned here; nothing in this class calls it.
     */
    private Function0<Unit> loadMoreAction;
    private Function0<Unit> retryAction;

    public final LoadState getLoadState() {
        return loadState;
    }

    /**
     * A value equal to the current one is ignored, so repeated calls with the same state cause no
     * rebind. Otherwise only the last position is notified, and getItemCount makes that position
     * the footer. Example: with 5 data items the count is 6 and position 5 is refreshed.
     */
    public final void setLoadState(LoadState loadState) {
        Intrinsics.checkNotNullParameter(loadState, StringCipher.decrypt(""));
        if (this.loadState != loadState) {
            this.loadState = loadState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final void setRetryAction(Function0<Unit> function0) {
        this.retryAction = function0;
    }

    public final Function0<Unit> getRetryAction() {
        return this.retryAction;
    }

    public final void setLoadMoreAction(Function0<Unit> function0) {
        this.loadMoreAction = function0;
    }

    public final Function0<Unit> getLoadMoreAction() {
        return this.loadMoreAction;
    }

    // One extra item for the loading footer
    @Override // quanodor.BaseRecyclerAdapter
    public int getItemCount() {
        // With an empty data set this still returns 1, so the footer alone is shown.
        return super.getItemCount() + 1;
    }

    @Override // quanodor.BaseRecyclerAdapter
    public int getItemViewType(int i) {
        // The last position gets Integer.MAX_VALUE as a sentinel type and every data row reports
        // 1, so the parent's own view-type logic is not consulted here. Example: a count of 6
        // gives MAX_VALUE at position 5 and 1 at positions 0 to 4.
        return i == getItemCount() - 1 ? Integer.MAX_VALUE : 1;
    }

    @Override // quanodor.BaseRecyclerAdapter
    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder createViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, StringCipher.decrypt(""));
        // Any type other than the sentinel is built by the parent.
        if (i != Integer.MAX_VALUE) {
            createViewHolder = super.createItemViewHolder(viewGroup, i);
        } else {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringCipher.decrypt(""));
            // Inflated without attaching to the parent, since the RecyclerView adds item views
            // itself.
            View inflate = getInflater(context).inflate(R.layout.loading_footer, viewGroup, false);
            RecyclerView recyclerView = getRecyclerView();
            // A null RecyclerView or layout manager leaves fullSpan false, and the footer then
            // keeps the layout params it got from inflation.
            boolean fullSpan = (recyclerView == null ? null : recyclerView.getLayoutManager()) instanceof StaggeredGridLayoutManager;
            if (!fullSpan) {
                RecyclerView recyclerView2 = getRecyclerView();
                fullSpan = (recyclerView2 == null ? null : recyclerView2.getLayoutManager()) instanceof GridLayoutManager;
            }
            // The footer spans the whole row in grid layouts
            if (fullSpan) {
                // The same staggered-grid params, with -1 width and -2 height, are applied for
                // both grid kinds.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                layoutParams.setFullSpan(true);
                Intrinsics.checkNotNullExpressionValue(inflate, StringCipher.decrypt(""));
                inflate.setLayoutParams(layoutParams);
            }
            Intrinsics.checkNotNullExpressionValue(inflate, StringCipher.decrypt(""));
            // The holder receives this adapter as well as the view.
            createViewHolder = new LoadingViewHolder(inflate, this);
        }
        return createViewHolder;
    }

    @Override // quanodor.BaseRecyclerAdapter
    public void bindViewHolder(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringCipher.decrypt(""));
        // Dispatches on the holder's class rather than its position, so only LoadingViewHolder
        // instances get the state.
        if (baseViewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) baseViewHolder).bindState(this.loadState);
        } else {
            super.bindViewHolder(baseViewHolder, i);
        }
    }

    @Override // quanodor.BaseRecyclerAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, StringCipher.decrypt(""));
        super.onAttachedToRecyclerView(recyclerView);
        // A new LoadMoreScrollListener holding this adapter is registered on every attach.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }
}
