/*
 * Contract for a fragment that receives MotionEvents through onTouch and answers with a boolean.
 */
package quanodor;

import android.view.MotionEvent;

public interface TouchHandlerFragment {
    boolean onTouch(MotionEvent event);
}
