/*
 * Common interface for the gesture detectors: pass each MotionEvent in, set the TouchListener that
 * receives the results, and ask whether a gesture is in progress.
 */
package quanodor;

import android.view.MotionEvent;

public interface TouchDetector {
    boolean onTouchEvent(MotionEvent event);
    boolean isInProgress();
    void setListener(TouchListener listener);
}
