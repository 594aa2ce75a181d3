package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.DimensUtil;
import quanodor.StringDecryptor;
import quanodor.cdz;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    SpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        cdz.b(outRect, StringDecryptor.decrypt(""));
        cdz.b(view, StringDecryptor.decrypt(""));
        cdz.b(parent, StringDecryptor.decrypt(""));
        cdz.b(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.f(view);
        if (pos == 0) {
            Context context = parent.getContext();
            cdz.a(context, StringDecryptor.decrypt(""));
            outRect.left = (int) DimensUtil.dpToPx(context, 6.0f);
        } else if (parent.getAdapter() != null && pos + 1 == parent.getAdapter().getItemCount()) {
            Context context2 = parent.getContext();
            cdz.a(context2, StringDecryptor.decrypt(""));
            outRect.right = (int) DimensUtil.dpToPx(context2, 6.0f);
        }
    }
}
