/*
 * Draws five rounded vertical bars whose heights pulse from full to 40% and back, each on a 1000
 * ms infinite loop delayed 100 ms more than the previous bar. createAnimators fills the list
 * inherited from IndicatorBaseAlt, each update stores one bar's scale and posts a redraw, and draw
 * paints using the stored scales. startAnimators in the base builds the animators only when the
 * list is empty, and cancelAnimators here stops and clears them so a later start creates fresh
 * ones.
 */
package defPackage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BarIndicatorAlt extends IndicatorBaseAlt {
    private static final RectF rect = new RectF();
    private static final long[] delays = {100, 200, 300, 400, 500};
    /**
     * Per-bar vertical scale shared between the animator listeners and draw; initial 1 means full
     * height before any update arrives.
     */
    float[] scales = {1, 1, 1, 1, 1};

    @Override
    public void createAnimators() {
        animators.clear();
        for (int i = 0; i < 5; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            final int index = i;
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateView();
                }
            });
            animators.add(scaleAnim);
        }
    }

    @Override
    public void cancelAnimators() {
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        animators.clear();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Integer division yields 11 equal slots; bars occupy slots 2, 4, 6, 8 and 10, so width
        // 110 gives 10 px slots.
        float sWidth = getViewWidth() / 11;
        float sHeight = getViewHeight() / 2;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // For 10 px slots this centres the bars at x = 15, 35, 55, 75, 95.
            float translateX = sWidth * (2 + i * 2) - sWidth / 2;
            float translateY = sHeight;
            canvas.translate(translateX, translateY);
            canvas.scale(1, scales[i]);
            // The rectangle's half-height is the view height over 2.5, so an unscaled bar covers
            // 80% of the height centred on the translated origin.
            rect.set(- sWidth / 2, - getViewHeight() / 2.5f, sWidth / 2, getViewHeight() / 2.5f);
            canvas.drawRoundRect(rect, 5, 5, paint);
            canvas.restore();
        }
    }
}
