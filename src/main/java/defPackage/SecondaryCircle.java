/*
 * Draws a ring whose radius follows a spring and whose opacity fades in and out over one shared
 * duration. start places the spring at one radius and aims it at another, animateTo only moves the
 * target, and fadeOut marks the ring as paused while it fades. Each draw advances the spring,
 * moves the state on once a fade's time has passed, and redraws the host so the animation keeps
 * going.
 */
package defPackage;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The ring that shows the radius while the user drags: appears with a radius, follows it, then fades out. */
public final class SecondaryCircle extends CircleElement implements RadiusAnimator {
    private boolean paused;

    public SecondaryCircle(CircleHostView hostView, Paint paint, float fadeDuration) {
        // The fadeDuration value is used for both the fade-in and the fade-out time.
        super(hostView, paint, fadeDuration, fadeDuration);
    }

    public void start(long time, float fromRadius, float toRadius) {
        radiusSpring.set(fromRadius);
        radiusSpring.setTarget(toRadius);
        paused = false;
        start(time);
    }

    @Override
    public void animateTo(long time, float radius) {
        radiusSpring.setTarget(radius);
        hostView.invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void fadeOut(long time) {
        paused = true;
        super.fadeOut(time);
    }

    @Override
    public void draw(long currentTimeMs, long deltaMs, Canvas canvas) {
        // The spring advances on every frame, even one that draws nothing, so the radius stays
        // current while the ring is hidden.
        float radius = radiusSpring.update(deltaMs);
        if (state == State.FADING_IN && currentTimeMs > fadeInStartTime + fadeInDuration) {
            state = State.VISIBLE;
        }
        if (state == State.DISMISSING && currentTimeMs > dismissStartTime + fadeOutDuration) {
            state = State.HIDDEN;
        }
        if (!isActive()) {
            return;
        }
        int alpha = 255;
        if (state == State.FADING_IN) {
            // The fade progress, shaped by the interpolator, runs the alpha from 0 to 255;
            // dismissing runs it back from 255 to 0.
            alpha = (int) AnimationMath.lerp(0f, 255f,
                    fadeInInterpolator.apply(AnimationMath.progress(currentTimeMs, fadeInStartTime, fadeInDuration)));
        } else if (state == State.DISMISSING) {
            alpha = (int) AnimationMath.lerp(255f, 0f,
                    fadeOutInterpolator.apply(AnimationMath.progress(currentTimeMs, dismissStartTime, fadeOutDuration)));
        }
        paint.setAlpha(alpha);
        canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);
        hostView.invalidate();
    }
}
