package defPackage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SpacingItemDecoration extends RecyclerView.h {
    final int spacing;

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.s state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        super.a(outRect, view, parent, state);
        // set the distance on the left and right sides of the first and last items, but not between items
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = this.spacing;
        } else if (parent.getAdapter() != null) {
            ++position;
            RecyclerView.a adapter = parent.getAdapter();
            if (adapter != null && position == adapter.getItemCount()) {
                outRect.right = this.spacing;
            }
        }

    }

    SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }
}
