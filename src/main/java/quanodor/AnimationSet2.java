/*
 * Groups ViewPropertyAnimatorCompat animations so they start together under a shared duration,
 * interpolator and listener. Animators are gathered with playWith or playSequentially and
 * configured through setters that are ignored while the set is started. When a listener is set,
 * start gives every animator one shared adapter. That adapter forwards the first start callback,
 * and after one end per animator it sends a single end callback and clears started so the set can
 * run again. Both forwarded callbacks pass null as the view.
 */
package quanodor;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class AnimationSet2 {

    /**
     * Insertion order is the order in which start configures and starts them; the adapter compares
     * its end count with this list's size.
     */
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<ViewPropertyAnimatorCompat>();

    /**
     * Optional; when null, start attaches no adapter, so ends are not counted and only cancel
     * clears started.
     */
    ViewPropertyAnimatorListener listener = null;

    /**
     * -1 keeps each animator's own duration; start applies any value of 0 or more.
     */
    private long duration = -1;
    private Interpolator interpolator = null;
    private boolean started = false;
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        // Number of animations that have ended so far.
        private int count = 0;
        // Whether the start callback has already been delivered to the listener.
        private boolean finished = false;
        @Override
        public void onAnimationStart(View onAnimationStart) {
            // Every animator reports its own start through this adapter, so only the first one
            // reaches the listener.
            if (finished) {
                return;
            }
            finished = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            count++;
            if (count == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                // Clears the count and start flag and calls the outer reset, making the set
                // startable and configurable again.
                resetState();
            }
        }

        void resetState() {
            count = 0;
            finished = false;
            reset();
        }
    };

    /**
     * Ignored after start, so animators cannot join a running set.
     */
    public AnimationSet2 playWith(ViewPropertyAnimatorCompat ani) {
        if (!started) {
            animators.add(ani);
        }
        return this;
    }

    /**
     * Unlike playWith this adds even after start; the delay is preAni's duration at this call,
     * e.g. a 300 ms preAni gives nextAni a 300 ms start delay, not a duration applied later by
     * start.
     */
    public AnimationSet2 playSequentially(ViewPropertyAnimatorCompat preAni, ViewPropertyAnimatorCompat nextAni) {
        //To play first one then next one
        animators.add(preAni);
        nextAni.setStartDelay(preAni.getDuration());
        animators.add(nextAni);
        return this;
    }

    public void start() {

        // A second start while running does nothing.
        if (started) return;

        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }
        started = true;
    }

    void reset() {
        started = false;
    }

    public void cancel() {
        // Does nothing unless started; otherwise cancels each animator and clears started so the
        // setters take effect again.
        if (!started) return;

        for (ViewPropertyAnimatorCompat ani : animators) {
            ani.cancel();
        }
        started = false;
    }

    public AnimationSet2 setDuration(long duration) {
        if (!started)
            this.duration = duration;
        return this;
    }

    public AnimationSet2 setInterpolator(Interpolator interpolator) {
        if (!started)
            this.interpolator = interpolator;
        return this;
    }

    public AnimationSet2 setListener(ViewPropertyAnimatorListener listener) {
        if (!started)
            this.listener = listener;
        return this;
    }

}
