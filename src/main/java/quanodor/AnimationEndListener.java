/*
 * Gives empty bodies to all three callbacks of Animation.AnimationListener, so a subclass
 * overrides only the ones it needs.
 */
package quanodor;

import android.view.animation.Animation;

/** Animation listener whose users only override onAnimationEnd. */
public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Called once the animation finishes; it is empty, so a subclass may call super or not.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
