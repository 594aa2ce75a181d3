/*
 * Plays view animations from animation resources with a fixed duration and a decelerating curve,
 * skipping views that are null or whose Activity is finishing. The show methods only start an
 * animation. The hide methods also run a callback when it ends, but only if the view has not
 * become detached in the meantime.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimator {

    public static void showIn(View view) {
        // The duration set here overrides the resource's own: 300 ms for the slide motions, 200 ms
        // for the fade.
        animate(view, 300, ResourceIds.AnimRes.cutedit_down_in, null, null);
    }

    public static void showFade(View view) {
        animate(view, 200, ResourceIds.AnimRes.fscv_fade_in, null, null);
    }

    public static void hideDown(final View view, Runnable endRunnable) {
        animate(view, 300, ResourceIds.AnimRes.cutedit_down_out, null, endRunnable);
    }

    public static void hideUp(final View view, Runnable endRunnable) {
        animate(view, 300, ResourceIds.AnimRes.cutedit_up_out, null, endRunnable);
    }

    private static void animate(final View view, int duration, int animatorRes,
                                final Runnable startRunnable, final Runnable endRunnable) {
        if (isDetached(view)) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animatorRes);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                if (startRunnable != null) {
                    startRunnable.run();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The listener is dropped and the animation cleared first, so the view is released
                // from this animation before endRunnable runs.
                animation.setAnimationListener(null);
                view.clearAnimation();
                // The check is repeated because the Activity may have started finishing during the
                // animation; in that case the callback is dropped.
                if (!isDetached(view) && (endRunnable != null)) {
                    endRunnable.run();
                }
            }
        });
        view.startAnimation(animation);
    }

    private static boolean isDetached(View view) {
        if (view == null) {
            return true;
        }

        boolean result = false;
        Context context = view.getContext();
        // Only an Activity context can count as detached; any other context, including one that
        // wraps an Activity, gives false for a non-null view.
        if (context instanceof Activity) {
            result = ((Activity) context).isFinishing();
        }
        return result;
    }
}
