/*
 * Adds 8dp under each item of a two-column grid and splits the same 8dp between the two columns.
 */
package defPackage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the two-column report-cause grid: 8dp between the items. */
public final class ReportItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (8 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        // Even positions are the left column; with density 2 the space is 16px and each side of
        // the gap gets 8px.
        outRect.left = position % 2 == 0 ? 0 : space / 2;
        outRect.right = position % 2 == 0 ? space / 2 : 0;
        outRect.bottom = space;
    }
}
