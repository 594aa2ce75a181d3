/*
 * Turns a single-pointer MotionEvent stream into drag and fling callbacks on a TouchListener.
 * ACTION_DOWN starts a gesture by obtaining a VelocityTracker and recording the start point. Moves
 * count as drags only once the distance from that point reaches the system touch slop, and
 * ACTION_UP reports a fling when the tracked speed on either axis reaches the minimum fling
 * velocity. Subclasses change which pointer is read by overriding getEventX and getEventY.
 * setListener must be called before a drag, since listener is used without a null check.
 */
package quanodor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseTouchDetector implements TouchDetector {

    protected static final String TAG = BaseTouchDetector.class.getSimpleName();

    protected final float touchSlop;
    protected final float minFlingVelocity;

    protected boolean dragging;

    protected float lastX;
    protected float lastY;

    protected TouchListener listener;
    protected VelocityTracker velocityTracker;

    /**
     * Both thresholds come from ViewConfiguration already scaled to the screen density, so they
     * are in pixels.
     */
    public BaseTouchDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getEventX(event);
                float y = getEventY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                // Until the slop is crossed, lastX and lastY are not updated, so distance is
                // measured from the down point. With slop 8, moves of 5 then 9 px along x trigger
                // on the second move, and the first onDrag gets dx 9. Once set, dragging stays
                // true until the next ACTION_DOWN.
                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    // After the down event, only moves that count as drags are fed to the tracker,
                    // so the velocity ignores motion inside the slop.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        velocityTracker.addMovement(event);
                        // Units of 1000 give velocities in pixels per second, the same units as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();
                        // A fling needs only one axis fast enough: vX -50 and vY 300 against a
                        // minimum of 150 fires because 300 >= 150. Listeners receive the release
                        // point and the velocities with their signs inverted.
                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is recycled on every up, drag or not, so each gesture gets a fresh
                // one on ACTION_DOWN.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Every event is reported as consumed, including action types not handled above.
        return true;
    }

    @Override
    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }
}
