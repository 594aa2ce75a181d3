/*
 * Gives every item the same horizontal inset: 4 dp, converted to pixels once in the constructor,
 * becomes both the left and the right offset, leaving top and bottom unchanged.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int itemSpacing;

	public SpacingItemDecoration(Context context) {
		Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
		this.itemSpacing = AndroidUtils.dpToPx(context, 4.0F);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
		// Adjacent items therefore sit 8 dp apart, and edge items 4 dp from the list border.
		outRect.right = outRect.left = this.itemSpacing;
	}
}
