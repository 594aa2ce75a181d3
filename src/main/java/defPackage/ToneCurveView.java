/*
 * Draws an editable tone curve on a 0–255 by 0–255 grid and turns touches into control points.
 * onLayout derives the linear mapping between view pixels and curve units; toCurvePoint and
 * toViewPoint apply it in each direction, with curve y growing upward. A touch picks up or creates
 * a point and rebuilds curvePoints from it, the fixed (0,0) and (255,255) ends, and pointPool. The
 * point follows the finger, and on lift it is kept in pointPool, or dropped if lifted outside the
 * grid, with CurveTouchListener notified along the way. The polyline drawn comes from drawPoints,
 * which setCurvePointList and resetCurve replace.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quanodor.Vec2;

//曲线编辑View
public class ToneCurveView extends View {
  private final boolean disabledFlag = false;
  public final String label = "";
  PaintFlagsDrawFilter drawFilter;
  LinearGradient gradient;
  private float topPadding;
  /**
   * Half the size of a handle drawable in pixels; hitRadius is 48/80 of it in integer math, so 40
   * gives 24.
   */
  private int handleRadius;
  private int hitRadius;
  private float leftPadding;
  private float gridStrokeWidth;
  private float cornerRadius;
  private float curveStrokeWidth;
  private int strokeColor;
  private int fillColor;
  private float graphLeft;
  private float graphTop;
  private float graphRight;
  private float graphBottom;
  /**
   * Pixels per curve unit; unitHeight is negative because curve y 0 sits at graphBottom and 255 at
   * graphTop.
   */
  private float unitWidth;
  private float unitHeight;
  /**
   * Inverse mapping set in onLayout, curve = invScale * pixel + offset, so toCurvePoint undoes
   * toViewPoint.
   */
  private float invScaleX;
  private float invScaleY;
  private float offsetX;
  private float offsetY;
  private Path curvePath;
  // dash path effect dash length.
  private PathEffect dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
  private Path diagonalPath;
  private float touchX;
  private float touchY;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  Drawable normalHandle;
  Drawable selectedHandle;
  /**
   * The point being dragged; it is the same object held in curvePoints, so updating it in
   * ACTION_MOVE moves that control point in place. Null between gestures.
   */
  private Vec2 draggingPoint;
  /**
   * Points kept from finished gestures; drawn as handles and appended to curvePoints on each new
   * touch.
   */
  private List<Vec2> pointPool = new ArrayList<>();
  /**
   * Control points reported to the listener; the two ends are re-added on every ACTION_DOWN inside
   * the grid.
   */
  private List<Vec2> curvePoints = new ArrayList<>();
  /**
   * Polyline drawn by drawCurve, in curve units, separate from curvePoints.
   */
  private List<Vec2> drawPoints = new ArrayList<>();
  /**
   * (-1,-1) means nothing is highlighted; otherwise the pool point equal to it is drawn with the
   * selected handle.
   */
  private Vec2 highlightPoint = new Vec2(-1, -1);
  private CurveTouchListener toneListener;
  /**
   * 0 selects the gradient stroke in drawCurve; any other value is used as a solid color.
   */
  private int curveColor = 0;

  public ToneCurveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.curvePath = new Path();
    initResources(context, attrs);
  }

  private void initResources(Context context, AttributeSet attrs) {
    this.topPadding = context.getResources().getDimension(R.dimen.eb);
    this.handleRadius = (int) context.getResources().getDimension(R.dimen.eb);
    this.hitRadius = this.handleRadius * 48 / 80;
    this.leftPadding = this.topPadding;

    this.cornerRadius = context.getResources().getDimension(R.dimen.eq);
    this.gridStrokeWidth = context.getResources().getDimension(R.dimen.ed);
    this.curveStrokeWidth = this.gridStrokeWidth * 1.5f;

    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setAntiAlias(true);
    //start with the default diagonal end points
    curvePoints.add(new Vec2(0, 0));
    curvePoints.add(new Vec2(255, 255));
    drawPoints.add(new Vec2(0, 0));
    drawPoints.add(new Vec2(255, 255));
    strokeColor = context.getResources().getColor(R.color.ci);
    fillColor = context.getResources().getColor(R.color.cr);
  }

  public void setCurvePointList(List<Vec2> points) {
    drawPoints.clear();
    drawPoints.addAll(points);
    invalidate();
  }

  private void addPoint(Vec2 p) {
    pointPool.add(p);
  }

  public void resetCurve() {
    drawPoints.clear();
    drawPoints.add(new Vec2(0, 0));
    drawPoints.add(new Vec2(255, 255));
    pointPool.clear();
    curvePoints.clear();
    curvePoints.add(new Vec2(0, 0));
    curvePoints.add(new Vec2(255, 255));
    highlightPoint.setX(-1);
    highlightPoint.setY(-1);
    invalidate();
  }

  public void setTouchToneListener(CurveTouchListener listener) {
    toneListener = listener;
  }

  //current control points of the curve
  public Vec2[] getCurvePointList() {
    Vec2[] ret = new Vec2[curvePoints.size()];
    curvePoints.toArray(ret);
    return ret;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Only presses inside the grid rectangle start a gesture; the method returns true in every
        // case, so all touches are consumed.
        if (x >= graphLeft && x <= graphRight && y >= graphTop && y <= graphBottom) {
          for (Vec2 p : pointPool) {
            // A pool point is reused when the touch's curve x is within hitRadius of it; y is not
            // compared. The match is copied and removed from the pool, and the loop stops
            // immediately because continuing a for-each after remove would throw.
            Vec2 dragPoint = toCurvePoint(x, y);
            if (dragPoint.getX() >= (p.getX() - hitRadius) && dragPoint.getX() <= (p.getX() + hitRadius)) {
              draggingPoint = new Vec2(p.getX(), p.getY());
              pointPool.remove(p);
              break;
            }
          }
          if (draggingPoint == null)
          {
            draggingPoint = toCurvePoint(x, y);
          }
          // The dragged point is listed first, then the two ends and the rest of the pool;
          // ACTION_MOVE re-sorts this list by x.
          curvePoints.clear();
          curvePoints.add(draggingPoint);
          curvePoints.add(new Vec2(0, 0));
          curvePoints.add(new Vec2(255, 255));
          curvePoints.addAll(pointPool);
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (x >= graphLeft && x <= graphRight && y >= graphTop && y <= graphBottom) {
          if (draggingPoint != null) {
            // Pixel position of the finger, used by drawHandles to draw the selected handle under
            // it.
            touchX = x;
            touchY = y;
            Vec2 dragPoint = toCurvePoint(x, y);
            draggingPoint.setX(dragPoint.getX());
            draggingPoint.setY(dragPoint.getY());
            // The comparator truncates the x difference to int, so points less than 1 unit apart
            // compare equal: 10.7 against 10.2 gives 0 and keeps their current order.
            Collections.sort(curvePoints, (o1, o2) -> (int) (o1.getX() - o2.getX()));
            if (toneListener != null) {
              toneListener.onPrimaryPointsChanged(getCurvePointList());
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (x >= graphLeft && x <= graphRight && y >= graphTop && y <= graphBottom) {
          // A new Vec2 at the lift point goes into the pool rather than draggingPoint itself, and
          // it becomes the highlighted point.
          Vec2 pUp = toCurvePoint(x, y);
          addPoint(pUp);
          highlightPoint.setX(pUp.getX());
          highlightPoint.setY(pUp.getY());
        } else {
          // Lifting outside the grid removes the dragged point from curvePoints; since ACTION_DOWN
          // already took it out of the pool, the point is gone.
          curvePoints.remove(draggingPoint);
          highlightPoint.setX(-1);
          highlightPoint.setY(-1);
        }
        // -1 marks no active touch, which drawHandles checks with > 0.
        touchX = -1;
        touchY = -1;
        draggingPoint = null;
        if (toneListener != null) {
          toneListener.onSecondaryPointsChanged(getCurvePointList());
        }
        break;
    }
    return true;
  }

  private Vec2 toCurvePoint(float x, float y) {
    // Example for a 300x300 view with 10 px padding: x 10 maps to 0 and x 290 to 255; y 290 maps
    // to 0 and y 10 to 255.
    float sx = invScaleX * x + offsetX;
    float sy = invScaleY * y + offsetY;
    return new Vec2(sx, sy);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The mapping is recomputed only when the bounds change; the cached diagonal path and gradient
    // are dropped so the next draw rebuilds them for the new size.
    if (changed) {
      graphLeft = leftPadding;
      graphTop = topPadding;
      graphRight = getWidth() - leftPadding;
      graphBottom = getHeight() - topPadding;
      unitWidth = (graphRight - graphLeft) / 255f;
      unitHeight = (graphTop - graphBottom) / 255f;
      invScaleX = 255 / (graphRight - graphLeft);
      invScaleY = 255 / (graphTop - graphBottom);
      offsetX = -(255 * graphLeft) / (graphRight - graphLeft);
      // Example with the grid at 10..290 on both axes: invScaleX = 255/280, offsetX = -2550/280 ≈
      // -9.1; invScaleY = 255/(10-290) ≈ -0.911, offsetY = -(255*290)/(-280) ≈ 264.1.
      offsetY = -(255 * graphBottom) / (graphTop - graphBottom);
      diagonalPath = null;
      gradient = null;
    }
  }

  public void setCurveColor(int c) {
    this.curveColor = c;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Anti-aliasing and bitmap filtering are added to the canvas on the pass where the filter is
    // first created.
    if (this.drawFilter == null) {
      this.drawFilter = new PaintFlagsDrawFilter(0,
              Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
      canvas.setDrawFilter(this.drawFilter);
    }
    // Order sets layering: grid at the back, curve over it, handles on top.
    drawGrid(canvas);
    drawCurve(canvas);
    drawHandles(canvas);
  }

  private void drawGrid(Canvas canvas) {
    RectF rf = new RectF(graphLeft, graphTop, graphRight, graphBottom);
    // The same rounded rect is filled and then stroked; the grid lines, at half the border width,
    // split the width into quarters at 1/4, 1/2 and 3/4.
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    canvas.drawRoundRect(rf, cornerRadius, cornerRadius, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(gridStrokeWidth);
    paint.setColor(strokeColor);

    canvas.drawRoundRect(rf, cornerRadius, cornerRadius, paint);
    paint.setStrokeWidth(gridStrokeWidth / 2);
    canvas.drawLine(graphLeft + (graphRight - graphLeft) / 4, graphTop, graphLeft + (graphRight - graphLeft) / 4, graphBottom, paint);
    canvas.drawLine(graphLeft + (graphRight - graphLeft) / 2, graphTop, graphLeft + (graphRight - graphLeft) / 2, graphBottom, paint);
    canvas.drawLine(graphLeft + (graphRight - graphLeft) * 3 / 4, graphTop, graphLeft + (graphRight - graphLeft) * 3 / 4, graphBottom, paint);
    // Dashed identity diagonal from bottom-left (0,0) to top-right (255,255); the effect is
    // cleared afterwards because paint is shared with drawCurve and drawHandles.
    paint.setPathEffect(dashEffect);

    if (diagonalPath == null) {
      diagonalPath = new Path();
      diagonalPath.moveTo(graphLeft, graphBottom);
      diagonalPath.lineTo(graphRight, graphTop);
    }
    canvas.drawPath(diagonalPath, paint);
    paint.setPathEffect(null);
  }

  private void drawCurve(Canvas canvas) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(curveStrokeWidth);
    // With fewer than two points the path is not rebuilt, so the previous path is drawn again.
    if (drawPoints.size() > 1) {
      Vec2 p = toViewPoint(drawPoints.get(0));
      curvePath.reset();
      curvePath.moveTo(p.getX(), p.getY());
      for (int i = 1; i < drawPoints.size(); i++) {
        p = toViewPoint(drawPoints.get(i));
        curvePath.lineTo(p.getX(), p.getY());
      }
    }
    if (curveColor == 0) {
      if (gradient == null) {
        int colorStart = getResources().getColor(R.color.ep);
        int colorEnd = getResources().getColor(R.color.eq);
        // The gradient runs horizontally from x 0 to graphRight and clamps beyond it; it is cached
        // until the next layout change.
        gradient = new LinearGradient(0, 0, graphRight, 0, new int[]{colorStart, colorEnd}, (float[]) null, Shader.TileMode.CLAMP);
      }
      paint.setShader(gradient);
    } else {
      paint.setShader(null);
      paint.setColor(curveColor);
    }
    canvas.drawPath(curvePath, paint);
    // The shader is cleared so later drawing with the shared paint uses plain colors.
    if (curveColor == 0) {
      paint.setShader(null);
    }
  }

  private Vec2 toViewPoint(Vec2 p) {
    float sx = p.getX();
    float sy = p.getY();
    // Only values above 255 are clamped; negative values pass through unchanged.
    if (sx > 255) {
      sx = 255;
    }
    if (sy > 255) {
      sy = 255;
    }
    float x = sx * unitWidth + graphLeft;
    float y = sy * unitHeight + graphBottom;
    return new Vec2(x, y);
  }

  private void drawHandles(Canvas canvas) {
    if (normalHandle == null) {
      normalHandle = getResources().getDrawable(R.drawable.xa);
    }
    if (selectedHandle == null) {
      selectedHandle = getResources().getDrawable(R.drawable.xb);
    }
    // The two fixed ends are always drawn as normal handles at the grid's bottom-left and
    // top-right corners.
    normalHandle.setBounds((int) graphLeft - handleRadius, (int) graphBottom - handleRadius, (int) graphLeft + handleRadius, (int) graphBottom + handleRadius);
    normalHandle.draw(canvas);
    normalHandle.setBounds((int) graphRight - handleRadius, (int) graphTop - handleRadius, (int) graphRight + handleRadius, (int) graphTop + handleRadius);
    normalHandle.draw(canvas);
    for (Vec2 p : pointPool) {
      Vec2 viewPoint = toViewPoint(p);
      // While a finger is down, every pool handle is drawn normal and the selected handle follows
      // the finger; otherwise only the pool point exactly equal to highlightPoint is drawn
      // selected.
      if (this.touchX > 0.0f && this.touchY > 0.0f) {
        normalHandle.setBounds((int) viewPoint.getX() - handleRadius, (int) viewPoint.getY() - handleRadius, (int) viewPoint.getX() + handleRadius, (int) viewPoint.getY() + handleRadius);
        normalHandle.draw(canvas);
      } else if (p.getX() == highlightPoint.getX() && p.getY() == highlightPoint.getY()) {
        selectedHandle.setBounds((int) viewPoint.getX() - handleRadius, (int) viewPoint.getY() - handleRadius, (int) viewPoint.getX() + handleRadius, (int) viewPoint.getY() + handleRadius);
        selectedHandle.draw(canvas);
      } else {
        normalHandle.setBounds((int) viewPoint.getX() - handleRadius, (int) viewPoint.getY() - handleRadius, (int) viewPoint.getX() + handleRadius, (int) viewPoint.getY() + handleRadius);
        normalHandle.draw(canvas);
      }
    }
    if (this.touchX > 0.0f && this.touchY > 0.0f) {
      selectedHandle.setBounds((int) this.touchX - handleRadius, (int) this.touchY - handleRadius, (int) this.touchX + handleRadius, (int) this.touchY + handleRadius);
      selectedHandle.draw(canvas);
    }
  }
}
