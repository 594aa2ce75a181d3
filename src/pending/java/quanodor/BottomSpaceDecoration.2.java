package quanodor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
	final RecyclerView recyclerView;
	final TabListFragment fragment;

	BottomSpaceDecoration(RecyclerView recyclerView, TabListFragment fragment) {
		this.recyclerView = recyclerView;
		this.fragment = fragment;
	}

	// Adds bottom space below the last item of the list.
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
		int position = parent.getChildAdapterPosition(view);
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null && position == adapter.getItemCount() - 1) {
			outRect.bottom = AndroidUtils.dpToPx(fragment.requireContext(), 16.0F);
		}
	}
}
