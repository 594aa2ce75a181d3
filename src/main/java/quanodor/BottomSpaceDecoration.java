package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    BottomSpaceDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        cdz.b(outRect, StringDecryptor.decrypt(""));
        cdz.b(view, StringDecryptor.decrypt(""));
        cdz.b(parent, StringDecryptor.decrypt(""));
        cdz.b(state, StringDecryptor.decrypt(""));
        int pos = parent.f(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int bottomSpace = 0;
            if (pos == adapter.getItemCount() - 1) {
                Context c = parent.getContext();
                cdz.a(c, StringDecryptor.decrypt(""));
                bottomSpace = (int) DensityUtils.dpToPx(c, 56.0f);
            }
            outRect.bottom = bottomSpace;
        }
    }
}
