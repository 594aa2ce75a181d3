/*
 * Adds horizontal spacing of 13 dp, converted to pixels once in the constructor, to RecyclerView
 * items; the right side stays open on every item except the last.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.spacing = AndroidUtils.dpToPx(context, 13.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        // Every item except the last gets spacing on the left only: with 4 items, positions 0–2
        // get left 13 dp and right 0, and position 3 gets 13 dp on both sides. A position of -1,
        // which RecyclerView reports for a view no longer in the adapter, also gets both sides.
        if (itemPosition >= 0 && itemPosition < itemCount - 1) {
            outRect.left = this.spacing;
            outRect.right = 0;
            return;
        }
        // the last item gets spacing on both sides
        int i = this.spacing;
        outRect.right = i;
        outRect.left = i;
    }
}
