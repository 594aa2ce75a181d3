/*
 * Base for view-bound animated drawings that holds the host view weakly and keeps a shared
 * animator list filled by subclasses in createAnimators. startAnimators builds the animators only
 * when the list is empty and starts any not yet started; cancelAnimators stops each one and clears
 * the list. setView has to be called before any size or redraw helper, as viewRef begins null.
 */
package defPackage;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorBaseAlt {
    protected List<Animator> animators = new ArrayList<>(32);
    /**
     * Held weakly so a removed view can be collected; afterward sizes read as 10 and invalidation
     * does nothing.
     */
    private WeakReference<View> viewRef;

    public void setView(View view) {
        viewRef = new WeakReference<View>(view);
    }

    public int getViewWidth() {
        View mView = viewRef.get();
        // Falls back to 10 if the view was collected, keeping draw arithmetic away from zero
        // sizes.
        return mView == null ? 10 : mView.getWidth();
    }

    public int getViewHeight() {
        View mView = viewRef.get();
        return mView == null ? 10 : mView.getHeight();
    }

    public void invalidateView() {
        View mView = viewRef.get();
        if (mView != null) {
            // postInvalidate is used so animator updates can request redraws without being on the
            // UI thread.
            mView.postInvalidate();
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void createAnimators();

    public void cancelAnimators() {
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            if (animator != null) {
                animator.cancel();
            }
        }
        // An empty list tells startAnimators to call createAnimators again next time.
        animators.clear();
    }

    /**
     * Final to fix the order of creating first and then starting; animators already started are
     * not started a second time.
     */
    public final void startAnimators() {
        if (animators.size() < 1) {
            createAnimators();
        }
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }
}
