/*
 * Extends NestedScrollView so that a ScrollListener can claim vertical pre-scroll from a nested
 * child before the child scrolls, and is told of every scroll change. When the listener claims the
 * scroll, this view moves by the whole dy itself. smoothScrollTo drives programmatic jumps.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import quanodor.StringDecryptor;

public class ScrollableNestedView extends NestedScrollView {
    private static final String tag = StringDecryptor.decrypt("");
    private ScrollListener scrollListener;

    public interface ScrollListener {
        boolean canConsumeDy(boolean scrollingDown);

        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public ScrollableNestedView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScrollableNestedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        ScrollListener listener = this.scrollListener;
        // The listener decides whether this view takes the vertical pre-scroll itself.
        if (listener != null && listener.canConsumeDy(dy > 0)) {
            scrollBy(0, dy);
            // Marking the whole dy as consumed leaves the child nothing to scroll, so the two
            // never move together for the same gesture.
            consumed[1] = dy;
            return;
        }
        // When no listener is set, or the listener declines, normal nested-scroll handling
        // applies.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        ScrollListener listener = this.scrollListener;
        if (listener != null) {
            listener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void scrollToOffset(int offset) {
        // Animates to the absolute vertical offset and keeps x at zero.
        smoothScrollTo(0, offset);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
