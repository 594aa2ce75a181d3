package com.ellevan.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AndroidUtils;
import quanodor.StringDecryptor;
import quanodor.cdz;

/**
 * RecyclerView item 间距
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    SpacingItemDecoration() {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        cdz.b(outRect, StringDecryptor.decrypt(""));
        cdz.b(view, StringDecryptor.decrypt(""));
        cdz.b(parent, StringDecryptor.decrypt(""));
        cdz.b(state, StringDecryptor.decrypt(""));
        int margin = AndroidUtils.dpToPx(view.getContext(), 4.0f);
        int space = AndroidUtils.dpToPx(view.getContext(), 10.0f);
        int sum = margin + space;
        if (parent.g(view) % 2 == 0) {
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
