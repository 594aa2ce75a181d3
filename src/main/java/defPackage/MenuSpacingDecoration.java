/*
 * Gives a horizontal RecyclerView extra space before its first item and after its last, so either
 * end item can sit mid-screen; only those two positions get offsets.
 */
package defPackage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MenuSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Package-private; PortraitSeekView creates it.
     */
    MenuSpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        // Runs first, so for middle items the rect keeps whatever the default offsets are.
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        // Pad the first and last items so they can be scrolled to the screen center.
        if (position == 0) {
            // Half the screen width minus 35 dp; on a 1080 px screen at density 3 that is 540 -
            // 105 = 435 px. A one-item list takes this branch, so it gets only the left padding.
            rect.left = (int) (AndroidUtils.getScreenWidth(recyclerView.getContext()) / 2 - AndroidUtils.dpToPx(recyclerView.getContext(), 35.0f));
        } else if (recyclerView.getAdapter() != null && position + 1 == recyclerView.getAdapter().getItemCount()) {
            rect.right = (int) (AndroidUtils.getScreenWidth(recyclerView.getContext()) / 2 - AndroidUtils.dpToPx(recyclerView.getContext(), 35.0f));
        }
    }
}
