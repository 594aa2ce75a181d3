package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int itemSpacing;

	public SpacingItemDecoration(Context context) {
		cdz.b(context, StringDecryptor.decrypt(""));
		this.itemSpacing = AndroidUtils.dpToPx(context, 4.0F);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		cdz.b(outRect, StringDecryptor.decrypt(""));
		cdz.b(view, StringDecryptor.decrypt(""));
		cdz.b(parent, StringDecryptor.decrypt(""));
		cdz.b(state, StringDecryptor.decrypt(""));
		outRect.right = outRect.left = this.itemSpacing;
	}
}
