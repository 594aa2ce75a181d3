package quanodor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
		cdz.b(outRect, StringDecryptor.decrypt(""));
		cdz.b(view, StringDecryptor.decrypt(""));
		cdz.b(parent, StringDecryptor.decrypt(""));
		cdz.b(state, StringDecryptor.decrypt(""));
		int position = parent.f(view);
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null && position == adapter.getItemCount() - 1) {
			outRect.bottom = AndroidUtils.dpToPx(fragment.requireContext(), 16.0F);
		}
	}
}
