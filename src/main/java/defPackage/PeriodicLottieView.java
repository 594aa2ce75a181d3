/*
 * Lottie animation view that can replay its animation after a fixed delay. When a run ends and the
 * view is not stopped, the end listener posts restartRunnable after interruptWaitTime
 * milliseconds. The Handler is created only by setInterruptWaitTime, so without that call the
 * animation plays just once. stop cancels the animation and any pending replay, and detaching from
 * the window drops the handler and the runnable.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import quanodor.StringDecryptor;

public class PeriodicLottieView extends LottieAnimationView {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final Boolean DEBUG = false;

    /**
     * Delay in milliseconds before each replay; 0 replays right after the run ends.
     */
    private int interruptWaitTime;

    private Handler handler;

    public PeriodicLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriodicLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        enableMergePathsForKitKatAndAbove(true);
        // Field initializers run before this constructor body, so animatorListener is already set
        // when it is added here.
        addAnimatorListener(animatorListener);
    }

    private boolean stopped;

    public boolean isPlaying() {
        return isAnimating();
    }

    public boolean isRunning() {
        return isAnimating();
    }

    public void start() {
        stopped = false;
        playAnimation();
    }

    /** Stops the animation and its replays. */
    public void stop() {
        // The flag is set before cancelAnimation, so an end callback caused by the cancel does not
        // post a new replay.
        stopped = true;
        if (handler != null) {
            handler.removeCallbacks(restartRunnable);
        }
        cancelAnimation();
    }

    public void stopAnimation() {
        stop();
    }

    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        cancelAnimation();
        animatorListener = null;

        // After detach the handler is null, so later end callbacks schedule nothing; any pending
        // replay is removed first.
        if (null != handler) {
            handler.removeCallbacks(restartRunnable);
            handler = null;
        }
        restartRunnable = null;
    }

    // Plays the animation again once the wait time has passed.
    private Runnable restartRunnable = this::playAnimation;

    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            // Removing callbacks first keeps at most one replay pending if several ends arrive
            // close together.
            if (null != handler && !stopped) {
                handler.removeCallbacks(restartRunnable);
                handler.postDelayed(restartRunnable, interruptWaitTime);
            }
        }
    };
}
