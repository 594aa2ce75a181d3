/*
 * Draws a circle whose radius follows a spring and whose opacity follows a state machine held in
 * CircleElement fields. The states are fading in, visible, fading out, dismissing and hidden. Each
 * draw call steps the spring, advances the state, asks the host to redraw while the element is
 * active, then paints with an alpha chosen by state. The visible phase ends on its own once the
 * radius spring settles, which starts the fade-out.
 */
package defPackage;

import android.graphics.Canvas;
import android.graphics.Paint;

import quanodor.StringDecryptor;

public class FadingCircle extends CircleElement {

    private static final String TAG = StringDecryptor.decrypt("");

    public FadingCircle(CircleHostView circleView, Paint paint, float startX, float endX) {
        super(circleView, paint, startX, endX);
    }

    @Override
    public void draw(long currentTimeMs, long deltaMs, Canvas canvas) {
        //半径由弹簧动画计算
        float radius = radiusSpring.update(deltaMs);
        updateState(currentTimeMs);
        // Returning here skips invalidate, so this element stops requesting further frames.
        if (!isActive()) {
            return;
        }
        hostView.invalidate();//重绘界面
        // VISIBLE keeps this full-opacity default.
        int alpha = 255;
        if (state == State.FADING_IN) {
            //淡入：透明度从0变到255
            float t = AnimationMath.progress(currentTimeMs, fadeInStartTime, fadeInDuration);
            alpha = (int) AnimationMath.lerp(0.0f, 255.0f, fadeInInterpolator.apply(t));
        } else if (state == State.FADING_OUT) {
            //淡出：透明度从255变到0
            float t2 = AnimationMath.progress(currentTimeMs, fadeOutStartTime, fadeOutDuration);
            alpha = (int) AnimationMath.lerp(255.0f, 0.0f, fadeOutInterpolator.apply(t2));
        } else if (state == State.DISMISSING) {
            //在64ms内快速淡出
            float t3 = AnimationMath.progress(currentTimeMs, this.dismissStartTime, 64.0f);
            alpha = (int) AnimationMath.lerp(255.0f, 0.0f, fadeOutInterpolator.apply(t3));
       } else if (state == State.HIDDEN) {
            alpha = 0;
        }
        paint.setAlpha(alpha);
        canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);
    }

     /**
      * The checks run in sequence, so one call can pass through several states. For example,
      * FADING_IN goes to VISIBLE and then to FADING_OUT in the same call if the spring has already
      * settled. HIDDEN is never left here.
      */
     private void updateState(long currentTimeMs) {
        if (state == State.HIDDEN) {
            return;
        }
        if (state == State.FADING_IN && currentTimeMs > fadeInStartTime + fadeInDuration) {
            state = State.VISIBLE;
        }
        if (state == State.VISIBLE && !radiusSpring.isRunning()) {
            state = State.FADING_OUT;
            // Fade-out timing starts at the frame on which the spring was found settled.
            fadeOutStartTime = currentTimeMs;
        }
        if (state == State.FADING_OUT && currentTimeMs > fadeOutStartTime + fadeOutDuration) {
            state = State.HIDDEN;
        }
        if (state == State.DISMISSING && currentTimeMs > dismissStartTime + 64.0f) {
            state = State.HIDDEN;
        }
    }
}
