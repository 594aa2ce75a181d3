/*
 * Supplies per-item offsets for a two-column RecyclerView grid. Even adapter positions get the
 * full gap on the left and half of it on the right, and odd positions get the reverse, so the two
 * halves between the columns add up to the same gap as the outer edges.
 */
package com.ellevan.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView item 间距
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    SpacingItemDecoration() {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        int margin = AndroidUtils.dpToPx(view.getContext(), 4.0f);
        int space = AndroidUtils.dpToPx(view.getContext(), 10.0f);
        // If dpToPx yields 8 and 20, sum is 28: the left column gets 28 left and 14 right, and the
        // right column gets 14 left and 28 right.
        int sum = margin + space;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = sum;
            outRect.right = sum / 2;
        } else {
            outRect.left = sum / 2;
            outRect.right = sum;
        }

        outRect.top = margin;
        outRect.bottom = space;
    }
}
