/*
 * Auto-scrolls by posting a Runnable that moves the list 2 px to the right every 16 ms and reposts
 * itself while running is true. At the end of the list it jumps back to the first item.
 * startAutoScroll and stopAutoScroll toggle the flag and the posting, and detaching from the
 * window stops the loop.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list that scrolls itself slowly while started (the picture strip of the subscribe page). */
public class ThreadConfig extends RecyclerView {
    private static final long FRAME_MS = 16;
    private static final int STEP_PX = 2;

    private boolean running;
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (canScrollHorizontally(1)) {
                scrollBy(STEP_PX, 0);
            } else {
                scrollToPosition(0);
            }
            // At 2 px per 16 ms the strip moves about 125 px per second.
            postDelayed(this, FRAME_MS);
        }
    };

    public ThreadConfig(Context context) {
        super(context);
    }

    public ThreadConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // The guard keeps a second start from posting a second loop, which would double the speed.
        if (!running) {
            running = true;
            postDelayed(scroller, FRAME_MS);
        }
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(scroller);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
