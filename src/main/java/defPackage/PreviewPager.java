package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of full-screen photos: while a photo is zoomed, a swipe pans the photo and only turns the page
 * once the photo's edge on that side is reached.
 */
public class PreviewPager extends ViewPager {

    /** Which edges of the shown photo are reached (DRAG/SCALE are the other screen's names). */
    public enum TouchRegion {
        NONE, LEFT, RIGHT, BOTH;

        public static final TouchRegion DRAG = LEFT;
        public static final TouchRegion SCALE = RIGHT;
        public static final TouchRegion DRAG_AND_SCALE = BOTH;
    }

    public interface TouchInterceptListener {
        default TouchRegion onInterceptTouch(float x, float y) {
            return hitTest(x, y);
        }

        default TouchRegion hitTest(float x, float y) {
            return TouchRegion.NONE;
        }
    }

    private TouchInterceptListener interceptListener;
    private OnPageChangeListener pageChangeListener;
    private float downX;

    public PreviewPager(Context context) {
        super(context);
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(TouchInterceptListener listener) {
        this.interceptListener = listener;
    }

    /** The one page listener of the pager (replaces the previous one). */
    public void setPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (interceptListener != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View current = findViewWithTag(getCurrentItem());
            if (current instanceof SessionDriver) {
                TouchRegion region = interceptListener.onInterceptTouch(ev.getX(), ev.getY());
                float dx = ev.getX() - downX;
                boolean allowed = region == TouchRegion.BOTH
                        || (region == TouchRegion.LEFT && dx > 0)
                        || (region == TouchRegion.RIGHT && dx < 0);
                if (!allowed) {
                    return false;
                }
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
