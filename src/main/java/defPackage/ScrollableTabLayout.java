/*
 * Tab strip that splits drags by direction. Mostly horizontal moves get the normal TabLayout
 * handling, while vertical moves go to a nested scrolling parent through a lazily built
 * NestedScrollingChildHelper. dispatchTouchEvent records the down point and classifies each move
 * by its offset from that point against the system touch slop. Once a direction is decided it is
 * kept, and a vertical drag also swallows the up event that follows it.
 */
package defPackage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.material.tabs.TabLayout;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.NestedScrollingChildHelper;

public final class ScrollableTabLayout extends TabLayout {
    public static final ScrollableTabLayoutCompanion companion = new ScrollableTabLayoutCompanion((Object) null);
    private static final boolean DEBUG = false;
    private static final String TAG = StringDecryptor.decrypt("");
    private float downX;
    private float downY;
    private boolean isHorizontalScrolling;
    private boolean isVerticalScrolling;
    private NestedScrollingChildHelper scrollingChildHelper;
    private final int touchSlop;

    /**
     * Bit 2 of the mask replaces attributeSet with null, and bit 4 replaces the style with 0. The
     * two-argument constructor passes 4, so it ends up with style 0.
     */
    public ScrollableTabLayout(Context context, AttributeSet attributeSet, int i, int i2, Object marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public ScrollableTabLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (Object) null);
    }

    public ScrollableTabLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        Intrinsics.checkExpressionValueIsNotNull(viewConfiguration, StringDecryptor.decrypt(""));
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        setNestedScrollingEnable(true);
        // Passing null removes the tab ripple. The line above creates the scrolling helper and
        // enables nested scrolling for later vertical drags.
        setTabRippleColor((ColorStateList) null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, StringDecryptor.decrypt(""));
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any other action goes
        // straight to TabLayout.
        int action = motionEvent.getAction();
        if (action != 0) {
            boolean z = true;
            if (action != 1) {
                if (action != 2) {
                    return super.dispatchTouchEvent(motionEvent);
                }
                // Offsets are measured from the down point, not from the previous move.
                float y = motionEvent.getY() - this.downY;
                float x = motionEvent.getX() - this.downX;
                if (isHorizontalGesture(y, x)) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecryptor.decrypt(""));
                    }
                    this.isHorizontalScrolling = true;
                    super.dispatchTouchEvent(motionEvent);
                    // Horizontal moves still reach TabLayout, but false is returned to the caller.
                    return false;
                }
                if (isVerticalGesture(y, x)) {
                    scrollVertically((int) y);
                } else {
                    // If neither direction applies yet, for example a move within the slop, the
                    // event is not passed to TabLayout and false is returned.
                    z = this.isVerticalScrolling;
                }
                return z;
            } else if (this.isVerticalScrolling) {
                // After a vertical drag the up event is consumed here, so TabLayout never receives
                // it.
                return true;
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            // A new gesture clears both direction flags.
            this.isVerticalScrolling = false;
            this.isHorizontalScrolling = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    // Hands a vertical drag over to the nested scrolling parent.
    private final void scrollVertically(int i) {
        // 2 is the vertical axis and 0 the touch input type. The downward offset is sent negated
        // as the unconsumed dy.
        startNestedScrollWithType(2, 0);
        dispatchNestedScrollWithType(0, 0, 0, -i, (int[]) null, 0);
        this.isVerticalScrolling = true;
    }

    private final boolean isVerticalGesture(float f, float f2) {
        // Once vertical, always vertical; otherwise the vertical offset must exceed both the slop
        // and the horizontal offset.
        return this.isVerticalScrolling || Math.abs(f) > ((float) this.touchSlop) && Math.abs(f) > Math.abs(f2);
    }

    private final boolean isHorizontalGesture(float f, float f2) {
        if (this.isVerticalScrolling) {
            return false;
        }
        // Horizontal needs |dx| above the slop and more than twice |dy|. With slop 8 and dx 20, dy
        // 9 gives 10 > 9 and counts, but dy 11 does not.
        boolean z = Math.abs(f2) > ((float) this.touchSlop) && Math.abs(f2) * 0.5f > Math.abs(f);
        if (this.isHorizontalScrolling || z) {
            return true;
        }
        return false;
    }

    private final void setNestedScrollingEnable(boolean z) {
        getScrollingChildHelper().setNestedScrollingEnabled(z);
    }

    private final boolean dispatchNestedScrollWithType(int i, int i2, int i3, int i4, int[] iArr, int i5) {
        return getScrollingChildHelper().dispatchNestedScroll(i, i2, i3, i4, iArr, i5);
    }

    private final boolean startNestedScrollWithType(int i, int i2) {
        return getScrollingChildHelper().startNestedScroll(i, i2);
    }

    /**
     * Built on first use; the constructor's setNestedScrollingEnable call is that first use.
     */
    private final NestedScrollingChildHelper getScrollingChildHelper() {
        if (this.scrollingChildHelper == null) {
            this.scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        NestedScrollingChildHelper fmVar = this.scrollingChildHelper;
        if (fmVar == null) {
            Intrinsics.throwNpe();
        }
        return fmVar;
    }

    public static final class ScrollableTabLayoutCompanion {
        private ScrollableTabLayoutCompanion() {
        }

        public ScrollableTabLayoutCompanion(Object marker) {
            this();
        }
    }
}
