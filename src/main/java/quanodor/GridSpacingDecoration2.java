/*
 * Adds spacing around the cells of a RecyclerView laid out by a GridLayoutManager. The outer edges
 * of the grid get wider margins than the gaps between cells, the first row gets a top margin, and
 * the final positions get a large bottom margin. Distances are converted from dp once in the
 * constructor, and getItemOffsets picks them by the cell's column and row, worked out from its
 * adapter position.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    private int horizontalGap;
    private int verticalGap;
    private int topEdge;
    private int sideEdge;
    private int bottomEdge;

    public GridSpacingDecoration2(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Pixel sizes of a 6dp cell gap, an 8dp row gap, and margins of 15dp at the top, 14dp at
        // the sides and 48dp at the bottom.
        this.horizontalGap = AndroidUtils.dpToPx(context, 6.0f);
        this.verticalGap = AndroidUtils.dpToPx(context, 8.0f);
        this.topEdge = AndroidUtils.dpToPx(context, 15.0f);
        this.sideEdge = AndroidUtils.dpToPx(context, 14.0f);
        this.bottomEdge = AndroidUtils.dpToPx(context, 48.0f);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With any other layout manager, or with no adapter, the rect is left untouched.
        GridLayoutManager manager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        GridLayoutManager gridLayoutManager = manager;
        if (gridLayoutManager != null) {
            int spanCount = gridLayoutManager.getSpanCount();
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                int count = adapter.getItemCount();
                int pos = parent.getChildAdapterPosition(view);
                int spanPos = pos % spanCount;
                // Column 0 gets the side edge on its left, column 1 gets it on its right, and any
                // later column gets the cell gap on both sides. Example with 2 spans: the left
                // cell gets 14dp/6dp and the right cell 6dp/14dp, so the cells sit 12dp apart.
                if (spanPos != 0) {
                    if (spanPos != 1) {
                        rect.left = this.horizontalGap;
                        rect.right = rect.left;
                    } else {
                        rect.left = this.horizontalGap;
                        rect.right = this.sideEdge;
                    }
                } else {
                    rect.left = this.sideEdge;
                    rect.right = this.horizontalGap;
                }
                // The first spanCount positions get the top edge, and positions from count -
                // (spanCount - 1) on get the bottom edge. Example: 2 spans and 10 items give the
                // bottom edge to position 9 only, while position 8 gets the row gap.
                if (pos < spanCount) {
                    rect.top = this.topEdge;
                    rect.bottom = this.verticalGap;
                } else if (pos >= count - (spanCount - 1)) {
                    rect.top = this.verticalGap;
                    rect.bottom = this.bottomEdge;
                } else {
                    // Inner rows get 8dp above and below, so adjacent rows sit 16dp apart.
                    rect.bottom = this.verticalGap;
                    rect.top = rect.bottom;
                }
            }
        }
    }
}
