/*
 * Adds RecyclerView item offsets for a four-column grid, working out each child's column from its
 * adapter position.
 */
package quanodor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Spaces a four-column grid: 2 dp around each item and 4 dp on the outer
 * left and right edges.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * One spacing unit: 2 dp converted to pixels once, with the context from DeviceIds, when the
     * decoration is constructed.
     */
    private final int spacingPx = AndroidUtils.dpToPx(DeviceIds.getContext(), 2.0f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.top = spacingPx;
        outRect.bottom = spacingPx;
        // The column is the position modulo 4, which assumes four items per row in adapter order;
        // position 7 gives column 3 and the doubled right inset. Neighbouring items each add one
        // unit, so inner gaps are two units wide, and a child with no adapter position (-1) gives
        // -1 and the single-unit middle insets.
        int col = position % 4;
        if (col == 0) {
            outRect.left = spacingPx * 2;
            outRect.right = spacingPx;
        } else if (col == 3) {
            outRect.left = spacingPx;
            outRect.right = spacingPx * 2;
        } else {
            outRect.left = spacingPx;
            outRect.right = spacingPx;
        }
    }
}
