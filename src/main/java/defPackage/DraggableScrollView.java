/*
 * Slides the whole view with translationY between 0 (expanded) and maxTopDrag (collapsed).
 * onInterceptTouchEvent takes a vertical gesture from the children only once it passes the touch
 * slop. It does so only upward from the collapsed position, or downward when the first child can't
 * scroll further up. onTouchEvent then follows the finger and, on release, settles to the nearer
 * end. Every move goes through moveTo, which clamps the position and reports onDrag, and every
 * settling goes through settle, which reports the final state.
 */
package defPackage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The sheet of a DragViewLayout: its content slides between expanded (at the top offset) and collapsed (down to the
 * layout's anchor, maxTopDrag pixels lower), by dragging, by collapse() and by the first-open animation.
 */
public class DraggableScrollView extends FrameLayout {
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_DRAGGING = 2;

    /** Told when the sheet settles in a state and while it is dragged (offset: 0 expanded .. 1 collapsed). */
    public interface OnStateChangeListener {
        void onStateChanged(int state);

        void onDrag(int direction, float offset, int threshold);
    }

    /**
     * Pixels a finger must travel before a move counts as a drag rather than a tap or a scroll of
     * the child.
     */
    private final int touchSlop;
    private OnStateChangeListener listener;
    private boolean dragEnable = true;
    private float maxTopDrag;
    /**
     * downY measures the distance from the touch-down point to decide whether a drag starts; lastY
     * measures each drag step, so the sheet follows the finger step by step.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public DraggableScrollView(Context context) {
        this(context, null);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean enable) {
        this.dragEnable = enable;
    }

    /** how far the sheet goes down when collapsed */
    public void setMaxTopDrag(float maxTopDrag) {
        // A negative value becomes 0, and with 0 onInterceptTouchEvent never starts a drag.
        this.maxTopDrag = Math.max(0f, maxTopDrag);
    }

    /** Slides the sheet from expanded to collapsed after the delay (at once when the duration is 0). */
    public void startInitAnimation(long delay, long duration) {
        settle(maxTopDrag, delay, duration);
    }

    /** A tap above the sheet collapses it. */
    public void handleTopClick() {
        collapse();
    }

    public void collapse() {
        settle(maxTopDrag, 0L, 300L);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With dragging off or nothing to slide, the children get every event.
        if (!dragEnable || maxTopDrag <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; view-relative Y
                // would shift under the finger as translationY changes.
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Upward drags are taken only from the fully collapsed position, and downward
                // drags only when the child is scrolled to its top, so the child keeps its own
                // scrolling in every other case.
                boolean collapsed = getTranslationY() >= maxTopDrag;
                boolean contentAtTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
                if (Math.abs(dy) > touchSlop && ((dy < 0 && collapsed) || (dy > 0 && contentAtTop))) {
                    dragging = true;
                    // Resetting lastY here keeps the slop distance out of the first drag step, so
                    // the sheet does not jump when the drag begins.
                    lastY = event.getRawY();
                    notifyState(STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each move applies only the step since the previous event; direction is 1 for
                // down and -1 for up.
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                moveTo(getTranslationY() + dy, dy > 0 ? 1 : -1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles to the nearer end: with maxTopDrag 600, a release at 350 is past 300 and
                // collapses, while a release at 250 expands.
                settle(getTranslationY() > maxTopDrag / 2 ? maxTopDrag : 0f, 0L, 200L);
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float y, int direction) {
        // Keeps the offset within 0..maxTopDrag. onDrag gets the fraction and the pixel value: 150
        // of 600 gives 0.25 and 150.
        float clamped = Math.max(0f, Math.min(maxTopDrag, y));
        setTranslationY(clamped);
        if (listener != null) {
            listener.onDrag(direction, maxTopDrag > 0f ? clamped / maxTopDrag : 0f, (int) clamped);
        }
    }

    private void settle(final float target, long delay, long duration) {
        // ValueAnimator.cancel still runs the earlier animator's onAnimationEnd, so that
        // animator's state is reported before the new one starts.
        if (animator != null) {
            animator.cancel();
        }
        // Any target above 0 counts as collapsed.
        final int state = target > 0f ? STATE_COLLAPSED : STATE_EXPANDED;
        // With neither delay nor duration the view jumps at once and the state is reported
        // synchronously.
        if (duration <= 0L && delay <= 0L) {
            moveTo(target, 0);
            notifyState(state);
            return;
        }
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setStartDelay(delay);
        animator.setDuration(Math.max(duration, 0L));
        // Animated steps pass direction 0, which tells listeners the move was not made by a
        // finger.
        animator.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue(), 0));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                notifyState(state);
            }
        });
        animator.start();
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
