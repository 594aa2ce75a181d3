/*
 * Spaces the items of a two-column RecyclerView grid: 14dp on each item's outer side, half of that
 * on the side it shares with its neighbour, and 15dp below it.
 */
package com.ellevan.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
ItemSpacingDecoration() {}

@Override
public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
// A view being removed can report -1 here, and -1 % 2 is -1 in Java, so such a view takes the
// right-column branch.
int position = parent.getChildAdapterPosition(view);
int sideSpacing = AndroidUtils.dpToPx(view.getContext(), 14.0F);
int bottomSpacing = AndroidUtils.dpToPx(view.getContext(), 15.0F);
// Two columns: full spacing on the outer edge, half on the inner edge
if (position % 2 == 0) {
outRect.left = sideSpacing;
outRect.right = sideSpacing / 2;
} else {
outRect.left = sideSpacing / 2;
outRect.right = sideSpacing;
}

outRect.bottom = bottomSpacing;
}
}
