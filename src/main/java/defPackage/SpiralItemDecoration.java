package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.DimensUtil;
import quanodor.Intrinsics;
import quanodor.StringDecryptor;

public final class SpiralItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.requireParam(outRect, StringDecryptor.decrypt(""));
        Intrinsics.requireParam(view, StringDecryptor.decrypt(""));
        Intrinsics.requireParam(parent, StringDecryptor.decrypt(""));
        Intrinsics.requireParam(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.f(view);
        if (position == 0) {
            Context context = parent.getContext();
            Intrinsics.requireValue(context, StringDecryptor.decrypt(""));
            outRect.left = (int) DimensUtil.dpToPx(context, 6.0f);
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        position++;
        if (parent.getAdapter() == null || position != parent.getAdapter().getItemCount()) {
            return;
        }
        Context context = parent.getContext();
        Intrinsics.requireValue(context, StringDecryptor.decrypt(""));
        outRect.right = (int) DimensUtil.dpToPx(context, 6.0f);
    }
}
