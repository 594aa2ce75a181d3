/*
 * Adds a 6dp gap before the first item and a 6dp gap after the last item of a RecyclerView. Every
 * other item keeps the default offsets from the superclass.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.DimensUtil;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SpiralItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        // This is the adapter position, so for a view that is no longer bound it can be
        // RecyclerView.NO_POSITION (-1). The increment below turns that into 0, which matches only
        // an empty adapter.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            // Returns at once, so a list with a single item gets only the left gap and never the
            // right one.
            outRect.left = (int) DimensUtil.dpToPx(context, 6.0f);
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // Shifted by one so the last item matches getItemCount(). With 5 items, position 4 becomes
        // 5 and gets the right gap.
        position++;
        if (parent.getAdapter() == null || position != parent.getAdapter().getItemCount()) {
            return;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        outRect.right = (int) DimensUtil.dpToPx(context, 6.0f);
    }
}
