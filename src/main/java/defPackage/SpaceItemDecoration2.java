/*
 * Spaces items in a two-column grid: each item gets the edge spacing above and below, and its left
 * and right spacing depend on whether its adapter position is even or odd.
 */
package defPackage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import quanodor.DeviceIds;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int edgeSpacing;
    private final int innerSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns -1 for a view without a valid position. In Java, -1 % 2
        // is -1, so such a view falls to the default case with edge spacing on both sides.
        int position = parent.getChildAdapterPosition(view);
        outRect.top = edgeSpacing;
        outRect.bottom = edgeSpacing;
        // Even positions get 10dp on the left and 4dp on the right, and odd positions the reverse.
        // For example, positions 0 and 1 each get 4dp on the sides where they meet.
        switch (position % 2) {
            case 0:
                outRect.left = innerSpacing;
                outRect.right = edgeSpacing;
                break;
            case 1:
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing;
                break;
            default:
                outRect.left = edgeSpacing;
                outRect.right = edgeSpacing;
        }
    }

    /**
     * Both spacings are converted from dp to pixels once, here, using the context from DeviceIds.
     */
    public SpaceItemDecoration2() {
        edgeSpacing = AndroidUtils.dpToPx(DeviceIds.getContext(), 4.0F);
        innerSpacing = AndroidUtils.dpToPx(DeviceIds.getContext(), 10.0F);
    }
}
