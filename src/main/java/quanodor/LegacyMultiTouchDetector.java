/*
 * Extends BaseTouchDetector so a drag follows one pointer in a multi-touch gesture. It records
 * which pointer id is active and hands that role to another finger when the active one lifts. It
 * then makes the base class read coordinates at that pointer's index before passing each event on.
 */
package quanodor;

import android.content.Context;
import android.view.MotionEvent;

import org.n.account.ui.component.cropview.PointerUtils;

public class LegacyMultiTouchDetector extends BaseTouchDetector {

    protected int activePointerId = -1;
    protected int activePointerIndex = 0;

    public LegacyMultiTouchDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_UP for any finger reaches its
        // case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The other of the first two pointers takes over: if index 0 lifts, index 1
                    // becomes active, and otherwise index 0. lastX and lastY move to that finger
                    // so the next move does not report a jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // With no active id, pointer id 0 is looked up. findPointerIndex gives -1 when the id is
        // absent from this event, and the indexed read then fails and falls back in getEventX and
        // getEventY.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(event);
    }

    @Override
    float getEventX(MotionEvent event) {
        try {
            // Any exception from the indexed read falls back to the first pointer's coordinate.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
