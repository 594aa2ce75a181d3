/*
 * Callback for a fling gesture between two motion events, with velocities.
 */
package quanodor;

import android.view.MotionEvent;

public interface FlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY);
}
