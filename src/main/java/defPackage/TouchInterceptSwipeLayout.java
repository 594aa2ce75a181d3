/*
 * A SwipeRefreshLayout that decides, per gesture, whether a drag is horizontal. Once it is, the
 * layout stops intercepting, so child views keep receiving the moves. The down position is
 * recorded on ACTION_DOWN and compared on each ACTION_MOVE, and every other action clears the
 * decision.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

/**
 * 阻止水平方向的滑动事件拦截
 */
public final class TouchInterceptSwipeLayout extends SwipeRefreshLayout {
  
  private final int touchSlop;
  
  private float downX, downY;
  
  /**
   * Set once a gesture is judged horizontal, and kept until the next down or the end of the
   * gesture.
   */
  private boolean isHorizontalScroll = false;
  
  public TouchInterceptSwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    Intrinsics.checkNotNullExpressionValue(configuration, StringDecryptor.decrypt(""));
    touchSlop = configuration.getScaledTouchSlop();
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    Intrinsics.checkNotNullParameter(ev, StringDecryptor.decrypt(""));
    // A disabled layout keeps the default behavior and does no tracking.
    if (!isEnabled()) {
      return super.onInterceptTouchEvent(ev);
    }

    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        isHorizontalScroll = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (isHorizontalScroll) {
          return false;
        }
      
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
      
        // A drag counts as horizontal when it moves more than the touch slop sideways and moves
        // more sideways than vertically. Example: with a slop of 16, dx 20 and dy 5 qualifies,
        // while dx 20 and dy 30 falls through to the refresh handling.
        if (dx > touchSlop && dx > dy) {
          isHorizontalScroll = true;
          return false;
        }
        break;
      default:
        isHorizontalScroll = false;
    }

    return super.onInterceptTouchEvent(ev);
  }

}
