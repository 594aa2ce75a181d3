/*
 * Records the layout's Y position on screen at its first layout and, on every scroll change in the
 * window's view tree, reports how far it has moved up from there. The watcher is registered on
 * attach and removed on detach, so reports come only while the view is in a window. Moving down
 * past the start reports 0.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/** A LinearLayout that reports how far it has been scrolled up on screen since it was laid out. */
public class LinearScrollLayout extends LinearLayout {
    public interface OnLinearScrollListener {
        void onScrolled(int offset);
    }

    private OnLinearScrollListener listener;
    /**
     * Integer.MIN_VALUE means no start position has been recorded yet.
     */
    private int startY = Integer.MIN_VALUE;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per scroll event.
     */
    private final int[] location = new int[2];
    /**
     * Kept in one field so the same listener instance can be removed on detach.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::report;

    public LinearScrollLayout(Context context) {
        super(context);
    }

    public LinearScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinearScrollListener(OnLinearScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout sets the start, so later layouts do not move the reference point.
        if (startY == Integer.MIN_VALUE) {
            getLocationOnScreen(location);
            startY = location[1];
        }
    }

    private void report() {
        getLocationOnScreen(location);
        // A scroll event can arrive before any layout; the current position then becomes the start
        // and the first report is 0.
        if (startY == Integer.MIN_VALUE) {
            startY = location[1];
        }
        if (listener != null) {
            // E.g. start at y=400 and now y=250 gives 150; now y=450 gives 0.
            listener.onScrolled(Math.max(0, startY - location[1]));
        }
    }
}
