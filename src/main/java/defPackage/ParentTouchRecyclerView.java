/*
 * A RecyclerView that always reports it can scroll horizontally. Once a drag starts, it asks its
 * parent to stop intercepting touches so the rest of the gesture stays with this list.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;


public final class ParentTouchRecyclerView extends RecyclerView {
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns true for either direction, even at the ends of the content.
        return true;
    }

    public ParentTouchRecyclerView(Context context, AttributeSet attrs, int defStyle, int mask, Object marker) {
        // Bit 2 of mask drops attrs and bit 4 forces defStyle to 0; marker is ignored. The
        // two-argument constructor passes mask 4, so it ends with defStyle 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public ParentTouchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (Object) null);
    }

    public ParentTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        // While being dragged, keep the parent from taking over the touch stream
        if (getScrollState() == 1) {
            // State 1 is SCROLL_STATE_DRAGGING. The request is made after the base has decided,
            // and the base's result is returned unchanged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return isIntercept;
    }
}
