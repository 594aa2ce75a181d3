/*
 * Adds or removes click handling across a whole view tree. bindClickListener wraps a
 * ViewClickListener in one shared OnClickListener and sets it on the view and every descendant.
 * clearClickListeners walks the same tree, removes each listener and turns off clickability.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewClickBinder {

    private final Context appContext;

    public ViewClickBinder(Context context) {
        Preconditions4.checkNotNull(context);
        // Only the application context is stored, so the binder does not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Does nothing if either argument is null. Every descendant reports its own view to the
     * listener, not the root.
     */
    public void bindClickListener(View view, final ViewClickListener viewClickListener) {
        if (!Preconditions4.DebugChecks.isNonNull(view, StringDecryptor.decrypt(""))) {
            return;
        }
        if (!Preconditions4.DebugChecks.isNonNull(viewClickListener, StringDecryptor.decrypt(""))) {
            return;
        }
        setClickListenerRecursive(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewClickListener.onViewClicked(view);
            }
        });
    }

    /**
     * Android's setOnClickListener also makes a view clickable, so after this every view in the
     * tree takes touches.
     */
    private void setClickListenerRecursive(View view, View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursive(viewGroup.getChildAt(i), onClickListener);
            }
        }
    }

    /**
     * Setting a null listener leaves the clickable flag on, hence the explicit setClickable(false)
     * on each view; a null view is ignored.
     */
    public void clearClickListeners(View view) {
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    clearClickListeners(viewGroup.getChildAt(i));
                }
            }
        }
    }
}
