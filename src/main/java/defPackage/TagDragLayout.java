/*
 * Hosts draggable TagSwitchLayout children and turns single-finger touches into tag drags, taps,
 * long presses and position picks. onTouchEvent uses findTagAt on ACTION_DOWN to choose the tag
 * under the finger. On ACTION_MOVE it moves that tag by rewriting its left/top margins while both
 * of its corners stay inside dropArea. On ACTION_UP it either pushes an overlapping tag
 * vertically, toggles a tapped tag, or reports an empty-spot tap to OnMoveListener as fractions of
 * dropArea. A delayed runnable from scheduleLongPress reports long presses through the same
 * listener, and tag positions are pushed to each tag through updateOffsets.
 */
package defPackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

//拖动编辑layout
public class TagDragLayout extends FrameLayout implements TagSwitchLayout.OnSwitchListener {
  float downY;
  private float touchX;
  private float touchY;
  /**
   * When true, any ACTION_DOWN removes a tag via removeLastTag and is consumed instead of starting
   * a drag.
   */
  private boolean dismissOnTouch;
  private final boolean disabledFlag = false;
  private final String label = "";
  /**
   * Tags searched by findTagAt and isOverlapping, and counted against the limit of five when a new
   * position is picked.
   */
  private List<TagSwitchLayout> tagViews = new ArrayList<>();
  private Context context = null;
  private OnMoveListener moveListener;
  private boolean canDealEvent = true;
  /**
   * Tag under the current gesture's down point; null when the gesture began on empty space, and
   * reset to null on every ACTION_UP.
   */
  private TagSwitchLayout draggingView = null;
  /**
   * Distance from the tag's left/top margin to the finger at ACTION_DOWN, so the tag keeps the
   * same grab point while dragged instead of jumping its corner to the finger.
   */
  private float grabOffsetX;
  private float grabOffsetY;
  /**
   * Region tags may occupy and where new positions may be picked; its y values are compared after
   * adding this layout's getTop(), while x is used unchanged. With the default 1x1 rect every
   * fraction computed from it divides by 1.
   */
  private Rect dropArea = new Rect(0, 0, 1, 1);
  private float scrollOffset = 0;
  private RectF tempRect = new RectF();
  private Paint textPaint = null;
  private int state = 0;
  // 是否有滑动动作发生
  private boolean moved = false;
  /**
   * Set on ACTION_DOWN over a tag and cleared by the long-press runnable or by any ACTION_UP; a
   * tap only toggles a tag while it is still set, so a long press that already fired suppresses
   * the toggle.
   */
  private boolean pressPending = false;
  float downX;

  public TagDragLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(spToPx(12));
  }

  public void setOnMoveListener(OnMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  public void setIsCanDealEvent(boolean flag) {
    this.canDealEvent = flag;
  }

  public void removeAllTags() {
    for (TagSwitchLayout view : tagViews) {
      removeView(view);
    }
    tagViews.clear();
  }

  // Reports a long press if the finger stayed near the down point for 800 ms.
  private void scheduleLongPress() {
    // The runnable reads touchX/touchY when it runs, 800 ms later; those hold the last point
    // recorded by ACTION_MOVE, so a finger that drifted 20 px or more on either axis cancels the
    // long press, and an ACTION_UP in between clears pressPending first.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (pressPending) {
          float dx = Math.abs(touchX - downX);
          float dy = Math.abs(touchY - downY);
          if (dx < 20 && dy < 20) {
            if (draggingView != null) {
              // Cleared before the callback so the ACTION_UP that follows is not also treated as a
              // tap toggle.
              pressPending = false;
              if (moveListener != null) {
                moveListener.onTagLongPressed(draggingView);
              }
            }
          }
        }
      }
    }, 800L);
  }

  /**
   * Returns the first tag in list order whose bounds in this layout contain the point, or null;
   * coordinates are truncated to int before the hit test and null entries are skipped.
   */
  public TagSwitchLayout findTagAt(float x, float y) {
    TagSwitchLayout ret = null;
    for (TagSwitchLayout view : tagViews) {
      if (view == null) continue;
      Rect r = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
      if (r.contains((int) x, (int) y)) {
        ret = view;
        break;
      }
    }
    return ret;
  }

  // 处理重叠逻辑
  private boolean isOverlapping() {
    // Compares the dragged tag's bounds with every other tag; a fresh Rect is built each pass
    // because Rect.intersect overwrites r with the intersection when it succeeds. Requires
    // draggingView to be non-null.
    boolean ret = false;
    for (TagSwitchLayout view : tagViews) {
      if (view == draggingView) continue;
      Rect r = new Rect(draggingView.getLeft(), draggingView.getTop(), draggingView.getRight(), draggingView.getBottom());
      ret = r.intersect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
      if (ret) break;
    }

    return ret;
  }

  private boolean isInDropArea(float x, float y) {
    boolean ret = false;
    if (dropArea.contains((int) x, (int) y + getTop())) {
      ret = true;
    }
    return ret;
  }

  /**
   * Same containment test as isInDropArea, with integer coordinates; used for the dragged tag's
   * corners.
   */
  private boolean isTagPointInArea(TagSwitchLayout target, int x, int y) {
    return dropArea.contains(x, y + getTop());
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false here means this view does not take the touch, so the rest of the gesture is
    // not delivered to it.
    if (!canDealEvent) {
      return false;
    }
    int action = ev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (dismissOnTouch) {
          removeLastTag();
          return true;
        }
        touchX = ev.getX();
        touchY = ev.getY();
        draggingView = findTagAt(touchX, touchY);
        moved = false;
        // 长按操作
        if (draggingView != null) {
          pressPending = true;
          downX = touchX;
          downY = touchY;
          // Assumes tags carry FrameLayout.LayoutParams; a tag's position is its
          // leftMargin/topMargin.
          LayoutParams params = (LayoutParams) draggingView.getLayoutParams();
          grabOffsetX = touchX - params.leftMargin;
          grabOffsetY = touchY - params.topMargin;
          scheduleLongPress();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (ev.getPointerCount() == 1) {
          boolean movedNow = false;
          // A move only counts once the finger is more than 10 px from the last recorded point on
          // either axis; touchX/touchY are updated only then, so small jitter accumulates until it
          // crosses the threshold.
          if (Math.abs(touchY - ev.getY()) > 10.0f ||
                  (Math.abs(touchX - ev.getX()) > 10.0f)) {
            moved = true;
            movedNow = true;
          }
          if (movedNow) {
            if (draggingView != null && isInDropArea(ev.getX(), ev.getY())) {
              // 添加一个不超界的处理
              if (isTagPointInArea(draggingView, (int) (ev.getX() - grabOffsetX), (int) (ev.getY() - grabOffsetY)) && isTagPointInArea(draggingView, (int) (ev.getX() - grabOffsetX + draggingView.getWidth()), (int) (ev.getY() - grabOffsetY + draggingView.getHeight()))) {
                touchX = ev.getX();
                touchY = ev.getY();
                LayoutParams params = (LayoutParams) draggingView.getLayoutParams();
                params.setMargins((int) (touchX - grabOffsetX), (int) (touchY - grabOffsetY), 0, 0);
                draggingView.setLayoutParams(params);
                // Left-anchored tags report their left edge, others their right edge, each as a
                // fraction of dropArea. Example: dropArea from 0 to 1000, finger x 400,
                // grabOffsetX 50, tag width 200 gives 350/1000 = 0.35 for a left tag and 550/1000
                // = 0.55 otherwise; y uses the tag top shifted by getTop().
                if (draggingView.isLeft()) {
                  draggingView.updateOffsets((touchX - grabOffsetX - dropArea.left) / (dropArea.right - dropArea.left),
                          ((touchY - grabOffsetY + getTop()) - dropArea.top) / (dropArea.bottom - dropArea.top));
                } else {
                  draggingView.updateOffsets((touchX - grabOffsetX + draggingView.getWidth() - dropArea.left) / (dropArea.right - dropArea.left),
                          ((touchY - grabOffsetY + getTop()) - dropArea.top) / (dropArea.bottom - dropArea.top));
                }
                invalidate();
              } else {
                touchX = ev.getX();
                touchY = ev.getY();
              }
            } else {
              touchX = ev.getX();
              touchY = ev.getY();
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (moved) {
          if (draggingView != null) {
            if (isOverlapping()) {
              Toast.makeText(context, R.string.community_tag_overlap, Toast.LENGTH_SHORT).show();
              // Shift the tag vertically away from the overlap
              LayoutParams params = (LayoutParams) draggingView.getLayoutParams();
              // The tag moves by two steps of 26 dp: up when topMargin plus that distance exceeds
              // the tag's own height, else down. Example at density 2: the distance is 104; height
              // 60 with topMargin 100 gives 204 > 60, so topMargin becomes -4; topMargin -50 gives
              // 54, which is not above 60, so it becomes 54.
              int step = dpToPx(26);
              if (params.topMargin + step * 2 > draggingView.getHeight()) {
                params.topMargin = params.topMargin - step * 2;
              } else {
                params.topMargin = params.topMargin + step * 2;
              }
              draggingView.setLayoutParams(params);
              if (draggingView.isLeft()) {
                // Offsets are recomputed from the lift position with the same left/right edge rule
                // used during the drag.
                draggingView.updateOffsets((ev.getX() - grabOffsetX - dropArea.left) / (dropArea.right - dropArea.left),
                        ((ev.getY() - grabOffsetY + getTop()) - dropArea.top) / (dropArea.bottom - dropArea.top));
              } else {
                draggingView.updateOffsets((ev.getX() - grabOffsetX + draggingView.getWidth() - dropArea.left) / (dropArea.right - dropArea.left),
                        ((ev.getY() - grabOffsetY + getTop()) - dropArea.top) / (dropArea.bottom - dropArea.top));
              }
            }
          }
          draggingView = null;
          moved = false;
          pressPending = false;
          return true;
        } else {
          //Click type.
          if (draggingView != null) {
            if (pressPending && !moved) {
              // A tap toggles only a tag whose bounds, shifted down by getTop() into dropArea's
              // coordinates, lie wholly inside dropArea.
              Rect rect = new Rect(draggingView.getLeft(), draggingView.getTop() + getTop(),
                      draggingView.getRight(), draggingView.getBottom() + getTop());
              if (dropArea.contains(rect)) {
                // Before the toggle, the tag's stored width ratio moves by the tag's width as a
                // fraction of dropArea: added for a left tag, subtracted otherwise. Example: a 200
                // px tag in a 1000 px area changes it by 0.2.
                float widthRatio = (draggingView.getRight() - draggingView.getLeft()) * 1.0f / dropArea.width();
                if (draggingView.isLeft()) {
                  draggingView.getTag().setWidthRatio(draggingView.getTag().getWidthRatio() + widthRatio);
                } else {
                  draggingView.getTag().setWidthRatio(draggingView.getTag().getWidthRatio() - widthRatio);
                }
                draggingView.toggle();
              }
            }
          } else {
            //New type.
            touchX = ev.getX();
            // touchY is shifted into dropArea's vertical coordinates here, while isInDropArea
            // below gets the raw event y and adds getTop() itself.
            touchY = ev.getY() + getTop();
            if (moveListener != null) {
              if (isInDropArea(ev.getX(), ev.getY())) {
                // Example: dropArea (0, 100, 1000, 600) and a tap at x 250 with shifted y 350 give
                // 0.25 and 0.5.
                float xPercent = ((float) (touchX - dropArea.left)) / (dropArea.right - dropArea.left);
                float yPercent = ((float) (touchY - dropArea.top)) / (dropArea.bottom - dropArea.top);
                // At most five tags: a sixth pick shows a toast instead of reaching the listener.
                if (tagViews.size() >= 5) {
                  Toast.makeText(context, R.string.community_tag_max_limited, Toast.LENGTH_SHORT).show();
                } else {
                  moveListener.onPositionPicked(xPercent, yPercent);
                }
              }
            }
          }
          draggingView = null;
        }
        moved = false;
        pressPending = false;
        break;
    }
    return true;
  }

  public void setOnTouchDismiss(boolean dismiss) {
    this.dismissOnTouch = dismiss;
  }

  public void removeLastTag() {
    // With one tag left, the layout also hides itself; with more, the tag at index 0 is removed.
    // An empty list does nothing.
    if (tagViews.size() == 1) {
      setVisibility(View.GONE);
      removeAllTags();
    } else if (tagViews.size() > 1) {
      removeView(tagViews.get(0));
      tagViews.remove(0);
    }
  }

  public int dpToPx(float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 26 dp at density
    // 2.75 is 71.5, which becomes 72.
    return (int) (dp * density + 0.5f);
  }

  public int spToPx(float sp) {
    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (sp * scaledDensity + 0.5f);
  }

  public interface OnMoveListener {
    public void onPositionPicked(float x, float y);

    public void onTagLongPressed(TagSwitchLayout view);
  }
}
