/*
 * A horizontal layout manager whose code-driven smooth scrolls use a fixed per-pixel speed and
 * whose scrolling can be switched off with a flag. smoothScrollToPosition builds a new
 * LinearSmoothScroller on each call. That scroller asks this manager for the scroll direction, so
 * it follows the horizontal orientation. canScrollHorizontally combines the flag with the parent's
 * check, and predictive item animations are turned off.
 */
package com.belsaren.quanodor.free.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LayoutManager
 */
public class CustomLayoutManager extends LinearLayoutManager {


    public CustomLayoutManager(Context context) {
        // The false argument means items are not laid out in reverse order.
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // The per-pixel speed is 2 / densityDpi ms. At 320 dpi that is 0.00625 ms per pixel, so a
        // 1600-pixel scroll is timed at about 10 ms.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            // 返回：滑过1px时经历的时间(ms)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回滑动一个pexl需要的毫秒
                return 2f / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to this manager, so the direction toward the target comes from its
                // horizontal orientation and the items it has laid out.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

        };

        // The target must be set before startSmoothScroll, or the scroller has no position to
        // seek.
        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run the extra pre-layout pass used for
        // predictive animations.
        return false;
    }

    /**
     * Starts as true, so the list scrolls normally until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    /** whether the user can scroll the list by hand */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both the flag and the parent's orientation check must agree; with the flag false, touch
        // drags produce no horizontal scroll.
        return scrollEnabled && super.canScrollHorizontally();
    }
}
