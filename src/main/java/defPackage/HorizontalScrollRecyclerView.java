/*
 * A RecyclerView that only lets a touch move be intercepted when the move's dominant axis is one
 * its layout manager can scroll, leaving the other axis to nested views. A scroll listener keeps
 * isScrolling true whenever the list is not idle. The down event records the start point that
 * later moves are measured from. If the list is still scrolling at that moment, the base sees an
 * up-action copy of the event instead.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalScrollRecyclerView extends RecyclerView {
    private boolean isScrolling;
    private float lastX;
    private float lastY;

    /**
     * Called by the scroll listener. Any non-idle state, dragging or settling, counts as
     * scrolling.
     */
    public static final void setScrolling(HorizontalScrollRecyclerView view, boolean z) {
        view.isScrolling = z;
    }

    public HorizontalScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HorizontalScrollRecyclerView.setScrolling(HorizontalScrollRecyclerView.this, newState != 0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean result = true;
        int actionMasked = ev.getActionMasked();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Other actions keep result true and go to
        // the base unchanged.
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                // Only intercept moves along a direction the layout manager can scroll in
                float deltaX = Math.abs(ev.getX() - this.lastX);
                float deltaY = Math.abs(ev.getY() - this.lastY);
                // Deltas are measured from the down position, not from the previous move. Example:
                // from (10,10) to (14,40), deltaY 30 beats deltaX 4, so interception depends on
                // vertical scrolling. A tie goes to horizontal.
                if (deltaY > deltaX) {
                    result = layoutManager.canScrollVertically();
                } else {
                    result = layoutManager.canScrollHorizontally();
                }
            }
        } else {
            this.lastX = ev.getX();
            this.lastY = ev.getY();
            if (this.isScrolling) {
                // A touch while still scrolling is handed on as an up event
                MotionEvent newEvent = MotionEvent.obtain(ev);
                newEvent.setAction(1);
                return super.onInterceptTouchEvent(newEvent);
            }
        }
        if (result) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
