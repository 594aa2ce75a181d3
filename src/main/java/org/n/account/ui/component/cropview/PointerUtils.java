package org.n.account.ui.component.cropview;

import android.view.MotionEvent;

/** Motion event helpers of the crop view. */
public final class PointerUtils {
    private PointerUtils() {
    }

    /** The index of the pointer that an ACTION_POINTER_DOWN/UP action is about. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
