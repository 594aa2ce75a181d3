/*
 * Adds horizontal gaps around RecyclerView cards: the first item gets spacing on its left, every
 * later item gets spacingStart, and the last item gets extra room on its right. The int
 * constructor sets only spacing, leaving spacingStart and spacingEnd at zero; the Context
 * constructor sets spacing to zero and the other two from dp values.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacingStart;
    private int spacingEnd;
    // space before the first and after the last item only
    final int spacing;

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    public SpacingItemDecoration(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));

        this.spacing = 0;
        this.spacingStart = AndroidUtils.dpToPx(context, 6.0F);
        this.spacingEnd = AndroidUtils.dpToPx(context, 11.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                     RecyclerView.State state) {

        Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));

        int index = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;

        // Example with the int constructor, spacing 84 px and 5 items: item 0 gets left 84, items
        // 1 to 4 get left 0, and item 4 also gets right 84; a single item gets right spacingEnd
        // only.
        if (index == 0) {
            outRect.left = this.spacing;
        } else if (index > 0) {
            outRect.left = this.spacingStart;
        }

        if (index == count - 1) {
            outRect.right = index > 0 ? this.spacingEnd + this.spacing : this.spacingEnd;
        }
    }
}
