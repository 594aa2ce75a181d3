/*
 * Base for an animated circle that a subclass draws. It holds a state (hidden, fading in, visible,
 * fading out, dismissing), the fade start times and durations, a spring-driven radius and a
 * centre, and asks the host for a new frame whenever one of these changes. start moves to
 * FADING_IN, fadeOut moves any shown circle to DISMISSING, and reset returns to HIDDEN and clears
 * the started flag. Subclasses implement draw, which receives the current time and the time since
 * the last frame.
 */
package defPackage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A circle of a focus frame that fades in, follows a springy radius and fades out. */
public abstract class CircleElement {

    public enum State {
        HIDDEN,
        FADING_IN,
        VISIBLE,
        FADING_OUT,
        DISMISSING
    }

    /** Eases 0..1 for the fades. */
    public static final class Ease {
        private final Interpolator interpolator = new DecelerateInterpolator();

        public float apply(float t) {
            return interpolator.getInterpolation(t);
        }
    }

    /** A radius that moves to its target like a damped spring. */
    public static final class Spring {
        private float value;
        private float target;
        private float velocity;

        public void set(float radius) {
            value = target = radius;
            velocity = 0f;
        }

        public void setTarget(float radius) {
            target = radius;
        }

        public boolean isRunning() {
            // The spring counts as running while it is more than half a unit from the target or
            // moving faster than half a unit per second.
            return Math.abs(target - value) > 0.5f || Math.abs(velocity) > 0.5f;
        }

        public float update(long deltaMs) {
            // The step is clamped to 32 ms, so a long gap between frames advances the spring at
            // most 0.032 s; e.g. a 100 ms gap counts as 32 ms.
            float dt = Math.min(deltaMs, 32) / 1000f;
            // Stiffness 120 pulls toward the target and damping 18 brakes the motion. Velocity is
            // updated first and the value then moves with the new velocity. E.g. value 0, target
            // 100, velocity 0 and dt 0.016 give force 12000, velocity 192 and value 3.072.
            float force = 120f * (target - value) - 18f * velocity;
            velocity += force * dt;
            value += velocity * dt;
            // Once inside both thresholds the value snaps to the target and the velocity drops to
            // zero, so isRunning stays false until the target changes.
            if (!isRunning()) {
                value = target;
                velocity = 0f;
            }
            return value;
        }
    }

    protected final CircleHostView hostView;
    protected final Paint paint;
    protected final Spring radiusSpring = new Spring();
    protected final Ease fadeInInterpolator = new Ease();
    protected final Ease fadeOutInterpolator = new Ease();
    protected State state = State.HIDDEN;
    protected long fadeInStartTime;
    protected float fadeInDuration;
    protected long fadeOutStartTime;
    protected float fadeOutDuration;
    protected long dismissStartTime;
    private float centerX;
    private float centerY;
    private boolean started;

    protected CircleElement(CircleHostView hostView, Paint paint, float fadeInDuration, float fadeOutDuration) {
        this.hostView = hostView;
        // The paint is copied, so a subclass may change its colour or alpha without touching the
        // caller's paint.
        this.paint = new Paint(paint);
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
    }

    public abstract void draw(long currentTimeMs, long deltaMs, Canvas canvas);

    public void start(long time) {
        started = true;
        state = State.FADING_IN;
        fadeInStartTime = time;
        hostView.invalidate();
    }

    public void fadeOut(long time) {
        // A hidden circle stays hidden. Any other state, including one already dismissing,
        // restarts the dismiss clock at the given time.
        if (state != State.HIDDEN) {
            state = State.DISMISSING;
            dismissStartTime = time;
            hostView.invalidate();
        }
    }

    public void reset() {
        started = false;
        state = State.HIDDEN;
        hostView.invalidate();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        // Finished means started and back in HIDDEN. A circle that was never started, or was
        // reset, is hidden but not finished.
        return started && state == State.HIDDEN;
    }

    public boolean isActive() {
        return state != State.HIDDEN;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterX(float x) {
        centerX = x;
        hostView.invalidate();
    }

    public void setCenterY(float y) {
        centerY = y;
        hostView.invalidate();
    }
}
