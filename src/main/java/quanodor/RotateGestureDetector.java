/*
 * Tracks two touch pointers and reports how far the line between them turns, in degrees, between
 * consecutive move events. onTouchEvent records pointer indexes and positions on down events. On
 * each move it computes the change through angleBetween and normalizeDelta, which store it in
 * rotation before the listener is called, and listeners read it through getRotation. Rotation is a
 * per-move delta, not a running total, because the stored positions are replaced after every move.
 */
package quanodor;

import android.graphics.RectF;
import android.view.MotionEvent;

public class RotateGestureDetector {
  private float secondX;
  private float secondY;
  private float firstX;
  private float firstY;
  private float rotation;
  private boolean firstMove;
  private RotateListener listener;
  /**
   * Pointer indexes, -1 while that pointer is not down; a move event is handled only when both are
   * set.
   */
  private int firstIndex;
  private int secondIndex;
  /**
   * When clipToBounds is true, bounds must be non-null, since down events test positions against
   * it.
   */
  RectF bounds;
  boolean clipToBounds;

  public RotateGestureDetector(RotateListener listener) {
        this.listener = listener;
        firstIndex = -1;
        secondIndex = -1;
    }

  public float getRotation() {
        return rotation;
    }

  public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstX = event.getX();
                firstY = event.getY();
                // Returning false lets the caller decline a gesture that starts outside bounds.
                // Only the stored first position has changed at this point.
                if (clipToBounds && !bounds.contains(firstX, firstY)) {
                    return false;
                }
                firstIndex = event.findPointerIndex(event.getPointerId(0));
                // Resetting rotation and setting firstMove means the next move only records
                // positions instead of measuring against stale ones.
                rotation = 0f;
                firstMove = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                secondX = event.getX();
                secondY = event.getY();

                if (clipToBounds && !bounds.contains(firstX, firstY)) {
                    return false;
                }
                // getPointerId followed by findPointerIndex resolves the index of the pointer that
                // just went down.
                secondIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                rotation = 0f;
                firstMove = true;
                break;
            // Any pointer going up while others remain clears secondIndex, whichever pointer it
            // was, so moves are ignored until another pointer goes down.
            case MotionEvent.ACTION_POINTER_UP:
                secondIndex = -1;
                break;
            case MotionEvent.ACTION_UP:
                firstIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pointer count check keeps getX and getY from reading an index beyond the
                // pointers in this event.
                if (firstIndex == -1 || secondIndex == -1
                        || event.getPointerCount() <= secondIndex) {
                    break;
                }
                float newFirstX = event.getX(firstIndex);
                float newFirstY = event.getY(firstIndex);
                float newSecondX = event.getX(secondIndex);
                float newSecondY = event.getY(secondIndex);
                // The first move after a pointer goes down reports 0 and only stores positions.
                if (firstMove) {
                    rotation = 0f;
                    firstMove = false;
                } else {
                    // The return value is unused; normalizeDelta has already written the result
                    // into rotation.
                    angleBetween(secondX, secondY, firstX, firstY, newSecondX, newSecondY, newFirstX, newFirstY);
                }
                // The listener is called on every handled move, including the first with rotation
                // 0, and its return value is ignored.
                if (listener != null) {
                    listener.onRotate(this);
                }
                // Storing the new positions makes the next rotation relative to this move.
                secondX = newSecondX;
                secondY = newSecondY;
                firstX = newFirstX;
                firstY = newFirstY;
                break;
            default:
                break;
        }
        return true;
    }

  /**
   * Measures the direction of the vector from the first pointer to the second, before and after,
   * with atan2 in degrees in (-180, 180]. Example: before (1, 0) gives 0 and after (0, 1) gives
   * 90, so rotation becomes 90.
   */
  private float angleBetween(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float b = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2));
        float c = (float) Math.toDegrees((float) Math.atan2(y3 - y4, x3 - x4));
        return normalizeDelta(b, c);
    }

  // stores the angle difference, wrapped into [-180, 180]
  private float normalizeDelta(float b, float c) {
        final float m = 360.0f;

        // Both inputs lie in (-180, 180], so the difference lies between -360 and 360 and a single
        // correction of 360 brings it into range. For example, b = 170 and c = -170 give -340,
        // which becomes 20.
        rotation = (c % m) - (b % m);

        if (rotation < -180.0f) {
            rotation += m;
        } else if (rotation > 180.0f) {
            rotation -= m;
        }
        return rotation;
    }

  /**
   * Listener that does nothing and always returns false.
   */
  public static class NoOpRotateListener implements RotateListener {
    @Override
    public boolean onRotate(RotateGestureDetector detector) {
      return false;
    }
  }

  /**
   * onRotate is called on each handled move; onTouchEvent does not use its return value.
   */
  public interface RotateListener {
    public boolean onRotate(RotateGestureDetector detector);
  }
}
