/*
 * The same OverScroller wrapper as its parent, except that computeScrollOffset steps the scroller
 * exactly once per call and ignores the parent's needsInit step.
 */
package quanodor;

import android.content.Context;

public class SimpleOverScroller extends OverScrollerHelper {

    public SimpleOverScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
