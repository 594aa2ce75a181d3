/*
 * A ViewPager whose swiping can be switched off: while paging is disabled it neither intercepts
 * nor handles touch events, so they pass on to other views, and setPagingEnabled and setSwipable
 * both set that one flag.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public SwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setSwipable(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
