/*
 * Centred layout that shows two ripple circles, each one growing to ten times its size while
 * fading to transparent on a 2 second loop, with the second circle one second behind the first.
 * Styled attributes set the colour, fill or stroke style, radius and stroke width, and init builds
 * the shared paint, the two child views and one AnimatorSet for all six animations. startAnimation
 * and stopAnimation start and end that set, and the animating flag keeps either call from
 * repeating its work.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quanodor.StringDecryptor;

public class RippleAnimationView extends RelativeLayout {
    private static final String tag = StringDecryptor.decrypt("");
    /**
     * Holds the two circle views in the order they were added, and startAnimation walks this list
     * to show them.
     */
    private List<RippleCircleView> rippleViews;
    private int color;
    private int style;
    public Paint paint;
    public int radius;
    public int strokeWidth;
    //动画播放中状态
    private boolean animating = false;
    /**
     * Built once in init, so start and stop reuse the same six animators.
     */
    private AnimatorSet animatorSet;

    public RippleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // DimenHelper must be initialised before the getInstance().toPx calls further down in
        // init.
        DimenHelper.init(context);
        rippleViews = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attributes are read by index 0 to 3 (colour, style, radius, stroke width), so these
        // indexes rely on the attribute order in the styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAnimationView);
        color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.ct));
        style = typedArray.getInt(1, 0);
        // Style 0 fills the circles and 1 strokes them; any other value leaves the paint's default
        // style, which is fill.
        if (style == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else if (style == 1) {
            paint.setStyle(Paint.Style.STROKE);
        }
        // Radius and stroke width are taken as plain integers in dp and are converted to pixels
        // only where they are used.
        radius = typedArray.getInt(2, 54);
        strokeWidth = typedArray.getInt(3, 2);
        typedArray.recycle();
        paint.setStrokeWidth(DimenHelper.getInstance().toPx(strokeWidth));
        paint.setColor(color);
        // Each circle view is radius plus stroke width in dp on each side, e.g. 54 + 2 = 56 dp
        // square with the defaults.
        LayoutParams params = new LayoutParams(DimenHelper.getInstance().toPx(radius + strokeWidth),
                DimenHelper.getInstance().toPx(radius + strokeWidth));
        params.addRule(CENTER_IN_PARENT, TRUE);
        List<Animator> animators = new ArrayList<>();
        // Two circles, each driven by scale X, scale Y and alpha animators that share the same
        // 2000 ms duration and a start delay of i * 1000 ms, so the second ripple runs half a
        // cycle behind the first.
        for (int i = 0; i < 2; i++) {
            RippleCircleView rippleView = new RippleCircleView(this);
            addView(rippleView, params);
            rippleViews.add(rippleView);
            // Scaling from 1 to 10 means a 56 dp circle grows to 560 dp across the screen before
            // it restarts.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, SCALE_X, 1.0f, 10.0f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setDuration(2000);
            scaleXAnimator.setStartDelay(i * 1000);
            animators.add(scaleXAnimator);
            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, SCALE_Y, 1.0f, 10.0f);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setStartDelay(i * 1000);
            scaleYAnimator.setDuration(2000);
            animators.add(scaleYAnimator);
            // Alpha runs from opaque to fully transparent over the same cycle as the scale, so
            // each ripple fades out while it grows.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, ALPHA, 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 1000);
            alphaAnimator.setDuration(2000);
            animators.add(alphaAnimator);
        }
        // playTogether starts all six animators at once, and their own start delays create the
        // offset; the interpolator set on the set is passed down to every child animation.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void startAnimation() {
        // The flag stops a second start while the set is already running.
        if (!animating) {
            for (RippleCircleView rippleView : rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    public void stopAnimation() {
        // Only a running animation is ended, and the flag is cleared so that a later
        // startAnimation call can run again.
        if (animating) {
            Collections.reverse(rippleViews);
            animatorSet.end();
            animating = false;
        }
    }

    public boolean isAnimating() {
        return animating;
    }
}
