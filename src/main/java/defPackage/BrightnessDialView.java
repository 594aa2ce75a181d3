/*
 * Draws a press indicator and, after a long press, a vertical brightness slider around a movable
 * center point. press() and start() show the indicator, onRelease() picks the next state, and
 * setBrightness() moves the slider knob. A main-looper Handler message with code 3500 hides the
 * view after a delay. The state field decides what onDraw paints. An endlessly repeating 30 ms
 * spinAnimator drives the redraws while the view is visible, because the radius animators only
 * update fields and never call invalidate themselves.
 */
package defPackage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.StringDecryptor;

public class BrightnessDialView extends View {

    private static final String tag = StringDecryptor.decrypt("");

    // 状态值
    private static final int STATE_GONE = -1;
    /**
     * In onDraw, every state except STATE_GONE draws the ring. States 0, 1 and 2 add a filled
     * ripple, 3 adds the slider and icon, and 4 and 5 add an outlined ripple. press() sets 1 and
     * start() sets 0. onRelease() turns 1 into 3 or 5, and 0 into 2 or 4.
     */
    private static final int STATE_DOWN_OR_LONG_HOLD = 0;
    private static final int STATE_PRESS_FULL_DIAL = 1;
    private static final int STATE_DOWN_HALF_DIAL = 2;
    private static final int STATE_DOWN_FULL_DIAL = 3;
    private static final int STATE_PRESS_DOWN = 4;
    private static final int STATE_DOWN_DOWN = 5;

    private Rect bitmapSrcRect;
    private Bitmap dialBitmap;
    int measuredWidth, measuredHeight;
    int centerX = 0, centerY = 0;

    private float baseRadius, pressedRadius; // 绘制的初始、按下时的半径
    private float currentRadius; // 绘制的半径
    private float scale;

    private float knobRadius; // 绘制的圆的半径
    /**
     * sliderOffset is the sideways distance from the center to the slider line, and sliderLength
     * is the full height of the line, centered on centerY.
     */
    private float sliderOffset, sliderLength; // 滑动条的偏移值和长度
    private float guideWidth; // 纵向的拉升线的宽度
    /**
     * tickStart is the distance from the knob center at which the outer end of each tick is placed
     * (minus tickInset), and tickLength runs inward from there.
     */
    private float tickStart, tickLength, tickInset, tickWidth; // 小球周围的刻度线

    private float rippleMinRadius, rippleMaxRadius, rippleRadius; // 手指点击处的扩散半径，最大最小半径，实际半径
    private float rippleStrokeWidth; // 手指点击处的扩散的线的宽度

    private float bitmapWidth, bitmapHeight; // 图片宽高
    private float ringStrokeWidth; // 外圈宽度

    private ValueAnimator spinAnimator, pulseAnimator, shrinkAnimator, rippleAnimator, rotateAnimator;
    private int animDuration; // 外圈缩放动画的时间
    private int rippleDuration; // 扩散动画的时间

    /**
     * Starts as a no-op lambda, so onCenterTap is safe before setListener; the null check in
     * press() matters only after setListener(null).
     */
    private OnDialListener listener = () -> {};
    private int state = STATE_GONE;
    private Paint paint;
    /**
     * Degrees in screen space. onDraw rotates the whole canvas by this amount around the center,
     * and animateRotation keeps a full turn stored as 0.
     */
    private int rotation; // 旋转角度

    private int accentColor = Color.WHITE; // 控件颜色
    private int guideColor = accentColor; // 引导线的颜色
    /**
     * Clamped to 0..100 by setBrightness. 50 puts the knob at centerY.
     */
    private int brightness = 50; // 0-100 亮度值

    /**
     * Message code 3500 hides the view. Cancelling spinAnimator fires its onAnimationCancel, which
     * invalidates once more, so the next frame draws nothing for STATE_GONE.
     */
    private Handler handler = new Handler(getContext().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3500) {
                state = STATE_GONE;
                spinAnimator.cancel();
                pulseAnimator.cancel();
                shrinkAnimator.cancel();
            }
        }
    };

    /**
     * Removing the pending message first means only the most recent delay counts, so a later call
     * can extend the timeout or shorten it.
     */
    private void scheduleHide(int delay) {
        handler.removeMessages(3500);
        handler.sendEmptyMessageDelayed(3500, delay);
    }

    public BrightnessDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();

        dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pi);
        bitmapSrcRect = new Rect(0, 0, dialBitmap.getWidth(), dialBitmap.getHeight());

        // Every size is converted from dp to whole pixels once, here, so changes to the display
        // density after construction are not picked up.
        bitmapWidth = dpToPx(18);
        bitmapHeight = dpToPx(18);

        ringStrokeWidth = dpToPx(1);
        baseRadius = dpToPx(36);
        pressedRadius = dpToPx(32);
        animDuration = 300;
        scale = 1f;
        
        rippleMinRadius = dpToPx(6);
        rippleStrokeWidth = dpToPx(1.5f);
        rippleMaxRadius = dpToPx(4);
        rippleDuration = 200;

        sliderOffset = dpToPx(53);
        sliderLength = dpToPx(151);
        guideWidth = dpToPx(0.5f);
        knobRadius = dpToPx(5);
        tickStart = dpToPx(13);
        tickWidth = dpToPx(0.6f);
        tickLength = dpToPx(3);
        tickInset  = dpToPx(2);

        currentRadius = baseRadius;
        rippleRadius = rippleMinRadius;

        // The int values are never read. The animator only serves as a timer that invalidates on
        // each 30 ms repeat, giving about 33 redraws per second until it is cancelled.
        spinAnimator = ValueAnimator.ofInt(0, 1);
        spinAnimator.setDuration(30);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { invalidate(); }
            @Override public void onAnimationEnd(Animator animation) {}
            @Override public void onAnimationCancel(Animator animation) { invalidate(); }
            @Override public void onAnimationRepeat(Animator animation) { invalidate(); }
        });

        // Shrinks the ring from baseRadius to pressedRadius while a press is held. It runs once
        // and does not repeat.
        pulseAnimator = ValueAnimator.ofFloat(baseRadius, pressedRadius);
        pulseAnimator.addUpdateListener(animation -> {
            currentRadius = (float) animation.getAnimatedValue();
        });
        pulseAnimator.setDuration(animDuration);

        shrinkAnimator = ValueAnimator.ofFloat(pressedRadius, baseRadius);
        shrinkAnimator.addUpdateListener(animation -> {
            currentRadius = (float) animation.getAnimatedValue();
            // Maps the radius linearly onto an icon scale from 0.6 (pressedRadius) to 1.0
            // (baseRadius). For example, with 36 and 32 at density 1, a radius of 34 gives
            // 2*0.4/4+0.6 = 0.8.
            scale = (currentRadius - pressedRadius) * 0.4f / (baseRadius - pressedRadius) + 0.6f;
        });
        shrinkAnimator.setDuration(animDuration);

        // Repeats with REVERSE, so the ripple radius swings back and forth between the two values
        // until onRelease cancels it.
        rippleAnimator = ValueAnimator.ofFloat(rippleMinRadius, rippleMaxRadius);
        rippleAnimator.addUpdateListener(animation -> {
            rippleRadius = (float) animation.getAnimatedValue();
        });
        rippleAnimator.setDuration(rippleDuration);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.setRepeatMode(ValueAnimator.REVERSE);

        state = STATE_GONE;
    }

    // 开始旋转
    private void startSpin() {
        spinAnimator.start();
        // Clears any pending hide so that a timeout from an earlier release cannot end the new
        // gesture.
        handler.removeMessages(3500);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are kept and used as the drawing area, whatever the measure mode.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_GONE)
            return;
        if (measuredWidth == 0 && measuredHeight == 0)
            return;
        // The view center is used only until press() stores a touch point. That point then
        // persists, including for later start() calls.
        if (centerX == 0 || centerY == 0) {
            centerX = measuredWidth / 2;
            centerY = measuredHeight / 2;
        }

        // The side-selection logic in drawBrightnessDial assumes this rotation, which is clockwise
        // on screen because the y axis points down.
        canvas.rotate(rotation, centerX, centerY);
        drawRing(canvas);

        if (state == STATE_PRESS_FULL_DIAL || state == STATE_DOWN_HALF_DIAL || state == STATE_DOWN_OR_LONG_HOLD) {
            drawRipple(canvas, true);
        }

        if (state == STATE_DOWN_FULL_DIAL) {
            drawBrightnessDial(canvas);
            drawIcon(canvas);
        }

        if (state == STATE_PRESS_DOWN || state == STATE_DOWN_DOWN) {
            drawRipple(canvas, false);
        }
    }
    // 图标绘制
    private void drawIcon(Canvas canvas) {
        paint.setAntiAlias(true);
        canvas.drawBitmap(dialBitmap, bitmapSrcRect, new RectF(centerX - bitmapWidth / 2 * scale, centerY - bitmapHeight / 2 * scale,
                centerX + bitmapWidth / 2 * scale, centerY + bitmapHeight / 2 * scale), paint);
        paint.reset();
    }
    // 拖拽小球
    private void drawBrightnessDial(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        float x = 0, y = 0;

        // 小球的位置
        y = centerY - (brightness - 50) / 100f * sliderLength;

        // 根据旋转角度决定小球放在哪一侧，避免超出屏幕
        if (rotation > 45 && rotation < 315) {
            if (rotation > 45 && rotation <= 135) {
                if ((centerY + sliderOffset) > getHeight()) {
                    x = centerX - sliderOffset;
                } else {
                    x = centerX + sliderOffset;
                }
            } else if (rotation > 135 && rotation < 225) {
                if ((centerX - sliderOffset) < 0) {
                    x = centerX - sliderOffset;
                } else {
                    x = centerX + sliderOffset;
                }
            } else {
                if ((centerY - sliderOffset) < 0) {
                    x = centerX - sliderOffset;
                } else {
                    x = centerX + sliderOffset;
                }
            }
        } else {
            if ((centerX + sliderOffset) > getWidth()) {
                x = centerX - sliderOffset;
            } else {
                x = centerX + sliderOffset;
            }
        }
        // 绘制小圆
        canvas.drawCircle(x, y, knobRadius, paint);

        // 绘制小球的方的线
        paint.setStrokeWidth(tickWidth);
        canvas.save();
        // Eight ticks spaced 45° apart around the knob. Each runs from radius tickStart-tickInset
        // inward by tickLength (11 dp to 8 dp with the init values). save/restore undoes the
        // accumulated rotation.
        for (int i = 0; i < 8; i++) {
            canvas.drawLine(x, y - tickStart + tickInset, x, y - tickStart + tickInset + tickLength, paint);
            canvas.rotate(45, x, y);
        }
        canvas.restore();

        // 小球上下的引导线
        paint.setStrokeWidth(guideWidth);
        paint.setColor(guideColor);
        // Each guide segment runs from a slider end to the ring of ticks, and is skipped when the
        // knob is within tickStart of that end, so the line never crosses the ticks.
        if (y - ((centerY - sliderLength / 2)) > tickStart)
            canvas.drawLine(x, centerY - sliderLength / 2, x, y - tickStart, paint);
        if ((centerY + sliderLength / 2) - y > tickStart)
            canvas.drawLine(x, centerY + sliderLength / 2, x, y + tickStart, paint);
        paint.reset();
    }
    // 绘制被点亮的扩散
    private void drawRipple(Canvas canvas, boolean filled) {
        paint.setAntiAlias(true);
        paint.setColor(accentColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Filled uses the animated rippleRadius as a dot. The outlined variant draws the same
        // radius as a ring rippleStrokeWidth wide.
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStrokeWidth(rippleStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(centerX, centerY, rippleRadius, paint);
        paint.reset();
    }
    // 绘制提示轮盘
    private void drawRing(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ringStrokeWidth);
        canvas.drawCircle(centerX, centerY, currentRadius, paint);
        paint.reset();
    }
    // 在指定位置显示
    public boolean press(float x, float y, int pointerId) {
        // 亮度调节模式下点击中心
        if (isBrightnessMode() && Math.abs(x - centerX) < baseRadius && Math.abs(y - centerY) < baseRadius) {
            if (listener != null) {
                listener.onCenterTap();
            }
            return false;
        }

        state = STATE_PRESS_FULL_DIAL;
        // The indicator jumps to the touch point, truncated to whole pixels.
        centerX = (int) x;
        centerY = (int) y;

        startSpin();
        rippleAnimator.start();
        pulseAnimator.start();
        removeCallbacks(hideRunnable);
        // If no release arrives within 1000 ms, hideRunnable releases as if update and brightness
        // adjustment were both requested. That enters STATE_DOWN_FULL_DIAL from a press.
        postDelayed(hideRunnable, 1000);

        return true;
    }
    // 在中心显示
    public boolean start() {
        // Ignored while anything is showing, so a repeated call cannot restart the animations or
        // reset the state.
        if (state != STATE_GONE) {
            return false;
        }

        state = STATE_DOWN_OR_LONG_HOLD;
        startSpin();
        rippleAnimator.start();
        pulseAnimator.start();
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1000);

        return true;
    }
    // 释放，切换状态并开始收缩动画
    public void onRelease(boolean update, boolean shouldEnterBrightnessAdjustment) {

        // The default 2000 ms hide is scheduled first. A branch below that enters the slider
        // replaces it with 3500 ms, because scheduleHide drops the earlier message. States other
        // than 0 and 1 keep their value and still get the 2000 ms timeout.
        scheduleHide(2000);

        if (update) {
            if (state == STATE_PRESS_FULL_DIAL) {
                if (shouldEnterBrightnessAdjustment) {
                    state = STATE_DOWN_FULL_DIAL;
                    scheduleHide(3500);
                } else {
                    state = STATE_DOWN_DOWN;
                    scheduleHide(2000);
                }
            }
        } else {
            if (state == STATE_DOWN_OR_LONG_HOLD) {
                if (shouldEnterBrightnessAdjustment) {
                    state = STATE_DOWN_HALF_DIAL;
                } else {
                    state = STATE_PRESS_DOWN;
                }
                scheduleHide(2000);
            }
        }

        // Ends the held-press animations and grows the ring back to baseRadius. This also drives
        // scale back toward 1 for the icon.
        rippleAnimator.cancel();
        pulseAnimator.cancel();
        shrinkAnimator.start();
    }
    // 设置亮度
    public void setBrightness(int brightness) {
        // Ignored unless the slider is showing. Each accepted value restarts the 3500 ms timeout,
        // so continuous adjustment keeps the slider visible.
        if (state == STATE_DOWN_FULL_DIAL) {
            if (brightness > 100) {
                brightness = 100;
            } else if (brightness < 0) {
                brightness = 0;
            }
            this.brightness = brightness;
            scheduleHide(3500);

            invalidate();
        }
    }
    // 重置亮度
    public void resetBrightness() {
        brightness = 50;
        invalidate();
    }
    // 获取亮度
    public int getBrightness() {
        return brightness;
    }
    // 旋转
    public void animateRotation(int rotation) {
        // Animates through every integer degree between the old and new angle, taking the
        // numerically direct path (for example, 0 to 270 passes through 180).
        if (this.rotation == rotation) {
            return;
        }

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // 旋转的动画
        rotateAnimator = ValueAnimator.ofInt(this.rotation, rotation);
        rotateAnimator.addUpdateListener(animation -> {
            int curRotation = (int) animation.getAnimatedValue();
            this.rotation = curRotation;
            // A run ending at exactly 360 is stored as 0, so the equality check above and the
            // 45°–315° ranges in drawBrightnessDial see a normalized angle.
            if (BrightnessDialView.this.rotation == 360) {
                BrightnessDialView.this.rotation = 0;
            }
        });
        rotateAnimator.start();
    }

    // 隐藏
    private Runnable hideRunnable = () -> {
        onRelease(true, true);
    };

    // 隐藏指示展示
    public void reset() {
        // Hides at once and drops any pending hide message, so a timeout cannot fire later against
        // a new gesture.
        handler.removeMessages(3500);
        state = STATE_GONE;
        spinAnimator.cancel();
        pulseAnimator.cancel();
        shrinkAnimator.cancel();
    }
    // 是否是调节亮度的模式
    public boolean isBrightnessMode() {
        return state == STATE_DOWN_FULL_DIAL;
    }

    public void setListener(OnDialListener listener) {
        this.listener = listener;
    }

    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 18 dp at density 2.75 gives 49.5 + 0.5 = 50
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnDialListener {

        void onCenterTap();
    }
}
