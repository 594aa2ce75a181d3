/*
 * Adapts OverScroller to ScrollerBase by forwarding each call. fling passes overX and overY, so
 * content may travel past the bounds by those distances and spring back. The scroller field is
 * protected so subclasses can change how it is stepped.
 */
package quanodor;

import android.content.Context;
import android.widget.OverScroller;

public class OverScrollerHelper extends ScrollerBase {

    /**
     * When set, the next computeScrollOffset makes one extra step before the one it reports.
     */
    private boolean needsInit = false;

    protected final OverScroller scroller;

    public OverScrollerHelper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public boolean computeScrollOffset() {
        // The flag is cleared after its extra step, so that step happens once; the returned value
        // always comes from the second call.
        if (needsInit) {
            scroller.computeScrollOffset();
            needsInit = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
