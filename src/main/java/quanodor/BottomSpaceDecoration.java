/*
 * Adds extra bottom space below the last adapter item. It works in one of two modes, fixed by the
 * constructor. Built with a fragment, it reads the item count from the stored RecyclerView and
 * converts dp with the fragment's context. Built with no arguments, both fields are null, so it
 * uses the parent and context passed to each call.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
	final RecyclerView recyclerView;
	final TabListFragment fragment;

    BottomSpaceDecoration() {
        this(null, null);
    }

	BottomSpaceDecoration(RecyclerView recyclerView, TabListFragment fragment) {
		this.recyclerView = recyclerView;
		this.fragment = fragment;
	}

    // Adds bottom space below the last item of the list: 16dp in a tab list, 56dp elsewhere.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        // The position is compared with itemCount - 1, so in a 5-item list only position 4 gets
        // the offset.
        int pos = parent.getChildAdapterPosition(view);
		if (fragment != null) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			if (adapter != null && pos == adapter.getItemCount() - 1) {
				outRect.bottom = AndroidUtils.dpToPx(fragment.requireContext(), 16.0F);
			}
			// In fragment mode, other items keep whatever outRect.bottom already holds, while the
			// parent path below writes it for every item.
			return;
		}
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int bottomSpace = 0;
            if (pos == adapter.getItemCount() - 1) {
                Context c = parent.getContext();
                Intrinsics.checkExpressionValueIsNotNull(c, StringDecryptor.decrypt(""));
                bottomSpace = (int) DensityUtils.dpToPx(c, 56.0f);
            }
            // This is written even when it is 0, so a reused view loses the space once it is no
            // longer last.
            outRect.bottom = bottomSpace;
        }
    }
}
