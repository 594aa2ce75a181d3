/*
 * Ripple overlay that draws concentric fading rings around its center, clipped to a circle. An
 * animator grows the outer ring from 0 to twice maxRadius and then hides the view. onSizeChanged
 * computes the center, radii and clip path and creates the animator, so startRipple and
 * setDrawDurationMs need a layout pass first. Each animator tick stores the radius in progress and
 * invalidates; setProcess can set progress directly.
 */
package com.ellevan.edit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class WaterRippleView extends View {
  private int progress = 0;
  private int maxRadius;
  private int ringWidth;
  private float centerX;
  private float centerY;
  private Paint paint;
  private Path clipPath = new Path();
  private ValueAnimator animator;

  public WaterRippleView(Context context) {
    this(context, null);
  }

  public WaterRippleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xD07A);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    centerX = getWidth() / 2;
    centerY = getHeight() / 2;

    // maxRadius is half the larger side and rings are spaced a third of that apart. Example: a
    // 180×120 view gives maxRadius 90 and ringWidth 30.
    maxRadius = Math.max(getWidth(), getHeight()) / 2;
    ringWidth = maxRadius / 3;

    animator = ValueAnimator.ofInt(0, 2 * maxRadius);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(2200);
    animator.setRepeatCount(0);
    animator.addUpdateListener(animation -> onAnimationUpdate(animation));

    clipPath.reset();
    clipPath.addCircle(centerX, centerY, maxRadius, Path.Direction.CCW);
  }

  private void onAnimationUpdate(ValueAnimator animation) {
    progress = (int) animation.getAnimatedValue();
    invalidate();
    // The view is hidden only when the final value, exactly twice maxRadius, is reached.
    if (progress == 2 * maxRadius) {
      setVisibility(GONE);
    }
  }

  public void startRipple() {
    setVisibility(VISIBLE);
    animator.start();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    setBackgroundColor(Color.TRANSPARENT);
    canvas.save();
    canvas.clipPath(clipPath);

    // Concentric rings ringWidth apart, fading out as their radius grows.
    int process = progress;
    // Example with maxRadius 90, ringWidth 30 and progress 60: rings at 60, 30 and 0 with alpha
    // 16, 33 and 50; the loop stops at −30.
    if (process < 1 * maxRadius) {
      while (process > -ringWidth) {
        // Alpha falls linearly from 50 at the center to 0 at maxRadius; any ring beyond that would
        // get negative alpha and is skipped.
        float alpha = 50 - 50f * process / maxRadius;
        if (alpha < 0) {
          process -= ringWidth;
          continue;
        }
        paint.setAlpha((int) alpha);
        canvas.drawCircle(centerX, centerY, process, paint);
        process -= ringWidth;
      }
    } else {
      // Example with progress 150: radii 150 and 120 are skipped for negative alpha, 90 is drawn
      // with alpha 0, and the loop stops at 60.
      while (process > progress - 1 * maxRadius) {
        float alpha = 50 - 50f * process / maxRadius;
        if (alpha < 0) {
          process -= ringWidth;
          continue;
        }
        paint.setAlpha((int) alpha);
        canvas.drawCircle(centerX, centerY, process, paint);
        process -= ringWidth;
      }
    }
    canvas.restore();
  }

  public void setProcess(int process) {
    this.progress = process;
    invalidate();
  }

  /**
   * This changes the duration of the animator created in onSizeChanged.
   */
  public void setDrawDurationMs(int durationMs) {
    animator.setDuration(durationMs);
    invalidate();
  }
}
