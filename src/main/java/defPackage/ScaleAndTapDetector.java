/*
 * Turns raw touch events into taps, scrolls, swipes and pinch-scale phases for a Callback2.
 * handleTouch keeps gestureState: a DOWN resets it and saves a copy of the event, a second finger
 * switches to scaling, which feeds events to the platform ScaleGestureDetector, and a finger
 * lifted after scaling blocks the rest of the touch until the next DOWN. Moves report the delta
 * from the previous event and, once past touchSlop from the start, one swipe direction; an UP soon
 * after DOWN with no gesture is a tap. The detector calls back into onScale, onScaleBegin and
 * onScaleEnd, which forward scale states.
 */
package defPackage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.belsaren.quanodor.free.lenovo.R;

public class ScaleAndTapDetector implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int SCALE_STATE_BEGIN = 0;

    private static final int SCALE_STATE_ON = 1;

    private static final int SCALE_STATE_END = 2;

    private static final int GESTURE_SCALE = 1;

    private static final int GESTURE_SWIPE = 2;

    private static final int GESTURE_NONE = 0;

    private static final int GESTURE_BLOCK = 3;

    private int gestureState;

    private Callback2 callback = null;

    private ScaleGestureDetector scaleDetector;

    private MotionEvent downEvent;

    private MotionEvent previousEvent;

    private MotionEvent lastEvent;

    private int touchSlop;

    /**
     * Static, so the value read by the latest constructor is shared by every instance.
     */
    private static int tapTimeout;

    public ScaleAndTapDetector(Context context, Callback2 callback) {
        this.callback = callback;
        // Distance in pixels a finger must move from the down point before a swipe is reported.
        touchSlop = (int) (context.getResources().getDimension(R.dimen.is));
        tapTimeout = ViewConfiguration.getTapTimeout();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureState = GESTURE_NONE;
    }

    public boolean handleTouch(MotionEvent event)
    {
        lastEvent = event;
        // Without a callback every event is consumed and no state is tracked.
        if (callback == null) {
            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            callback.onDown();
        }

        // A true result consumes the event before any state changes; for a DOWN, onDown has
        // already fired.
        if (callback.onTouchIntercept(event)) {
            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each touch starts with no gesture and a copy of its DOWN, the origin for tap timing
            // and swipe distance.
            gestureState = GESTURE_NONE;
            downEvent = MotionEvent.obtain(event);
            scaleDetector.onTouchEvent(event);
        } else if (gestureState == GESTURE_BLOCK) {
            // After a scale ends, the remaining events of this touch are refused until the next
            // DOWN.
            return false;
        }else if (gestureState == GESTURE_SCALE) {
            scaleDetector.onTouchEvent(event);
            // Scaling ends only once the detector has stopped and a finger is lifted.
            if (!scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == event.getActionMasked()) {
                gestureState = GESTURE_BLOCK;
                onScaleEnd(scaleDetector);
            }
            return true;
        } else if (downEvent == null)   {
            return true;
        } else {
            int action = event.getActionMasked();
            if (MotionEvent.ACTION_POINTER_DOWN == action) {
                scaleDetector.onTouchEvent(event);
                // Calling onScaleBegin directly sets the scaling state even before the detector
                // itself begins.
                onScaleBegin(scaleDetector);
            } else if (gestureState == GESTURE_SCALE && !scaleDetector.isInProgress()
                    && MotionEvent.ACTION_POINTER_UP == event.getActionMasked()) {
                scaleDetector.onTouchEvent(event);
                onScaleEnd(scaleDetector);
            }
            else if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                // A tap needs UP within the tap timeout of DOWN, in milliseconds, with no swipe or
                // scale; with a 100 timeout, DOWN at 1000 and UP at 1080 gives a tap at the DOWN
                // coordinates.
                if ((event.getEventTime() - downEvent.getEventTime() < tapTimeout) && gestureState == GESTURE_NONE) {
                    callback.onTap((int) downEvent.getX(), (int) downEvent.getY());
                    return true;
                } else {
                    gestureState = GESTURE_NONE;
                    return false;
                }
            } else if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
                // Delta since the previously recorded event, which is saved at the end of each
                // pass.
                callback.onScroll(event.getX() - previousEvent.getX(), event.getY() - previousEvent.getY());
                // One swipe per touch: past touchSlop on either axis the direction is sent and the
                // state becomes swipe, so later moves only scroll.
                if (gestureState != GESTURE_SWIPE && (Math.abs(event.getX() - downEvent.getX()) > touchSlop || Math.abs(event.getY() - downEvent.getY()) > touchSlop)) {
                    int direction = computeSwipeDirection(event);
                    callback.onFling(direction);
                    // 标识已经转到过
                    downEvent = MotionEvent.obtain(event);
                    gestureState = GESTURE_SWIPE;
                }
            }
        }

        // Copied because the platform may reuse the passed event object after this call returns.
        previousEvent = MotionEvent.obtain(event);
        return true;
    }

    // 0/1: horizontal swipe, 2/3: vertical swipe
    private int computeSwipeDirection(MotionEvent event) {
        // With DOWN at x 100, y 50 and this event at x 160, y 60, the offsets are -60 and -10; the
        // x offset is larger and negative, so 1 is returned for a move right. A move left gives 0,
        // down gives 3, up gives 2.
        float xOffset = downEvent.getX() - event.getX();
        float yOffset = downEvent.getY() - event.getY();
        if (Math.abs(xOffset) > Math.abs(yOffset)) {
            return xOffset < 0 ? 1 : 0;
        }
        return yOffset < 0 ? 3 : 2;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        callback.onScaleStateChanged(SCALE_STATE_ON, detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (gestureState != GESTURE_SCALE) {
            gestureState = GESTURE_SCALE;
        }

        // Scale begin is reported only when the current event is not a MOVE.
        int action = lastEvent.getActionMasked();
        if (MotionEvent.ACTION_MOVE != action) {
            callback.onScaleStateChanged(SCALE_STATE_BEGIN, detector);
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Same rule as onScaleBegin: no end state is sent while the current event is a MOVE.
        int action = lastEvent.getActionMasked();
        if (MotionEvent.ACTION_MOVE != action) {
            callback.onScaleStateChanged(SCALE_STATE_END, detector);
        }
    }


    public interface Callback2 {

        boolean onTouchIntercept(MotionEvent event);

        void onTap(int x, int y);

        void onDown();

        void onFling(int direction);

        void onScroll(float offsetX, float offsetY);

        void onScaleStateChanged(int scaleState, ScaleGestureDetector detector);
    }

}
