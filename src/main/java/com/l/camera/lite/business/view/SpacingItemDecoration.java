/*
 * Adds horizontal padding only at the two ends of a RecyclerView, on the left of the first item
 * and the right of the last, and leaves the gaps between items untouched.
 */
package com.l.camera.lite.business.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Adds spacing before the first item and after the last one.
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The position comes from the adapter rather than the layout. A single-item list matches
        // both checks, so that one item gets spacing on both sides.
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == 0) {
            outRect.left = this.spacing;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && adapterPosition == (adapter.getItemCount() - 1)) {
            outRect.right = this.spacing;
        }
    }
}
