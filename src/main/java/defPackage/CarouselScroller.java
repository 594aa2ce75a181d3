/*
 * A Scroller whose every scroll takes the duration set here, 250 ms unless changed.
 */
package defPackage;

import android.content.Context;
import android.widget.Scroller;

/** A pager scroller whose page change takes a set time. */
public class CarouselScroller extends Scroller {
    private int duration = 250;

    public CarouselScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The duration passed in is not used; the stored one replaces it here too.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
