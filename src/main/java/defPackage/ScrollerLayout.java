/*
 * A LinearLayout that animates its content scroll with a Scroller. startScrollBy queues a relative
 * scroll starting from where the previous one would end. computeScroll applies each frame's
 * position and requests another frame until the animation finishes.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerLayout extends LinearLayout {
    private Scroller scroller;

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
    }

    public void startScrollBy(int dx, int dy, int duration) {
        Scroller scroller = this.scroller;
        // Starting from getFinalX/Y lets repeated calls add up, even while an earlier scroll is
        // still running. Example: two calls with dx 50 end at x 100.
        scroller.startScroll(scroller.getFinalX(), this.scroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

}
