/*
 * Asks whether a pointer may drag a child and reports a swipe direction.
 */
package quanodor;

import android.view.View;

public interface ViewDragCallback {
    boolean canDrag(View child, int pointerId);

    void onViewSwiped(View child, int direction);

}
