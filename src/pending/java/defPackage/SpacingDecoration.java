package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.DimensUtil;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    SpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.f(view);
        if (pos == 0) {
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            outRect.left = (int) DimensUtil.dpToPx(context, 6.0f);
        } else if (parent.getAdapter() != null && pos + 1 == parent.getAdapter().getItemCount()) {
            Context context2 = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
            outRect.right = (int) DimensUtil.dpToPx(context2, 6.0f);
        }
    }
}
