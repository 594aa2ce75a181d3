package com.startapp.sdk.adsbase.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

public final class VisibilityPoller {
    private final WeakReference<View> viewRef;
    private final int visibilityPercent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param view              The view to track
     * @param visibilityPercent The percent of the ad that needs to be visible in order to report visibility.
     */
    public VisibilityPoller(View view, int visibilityPercent, final UpdateListener listener) {
        viewRef = new WeakReference<>(view);
        this.visibilityPercent = visibilityPercent;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                View view = viewRef.get();
                boolean isVisible = ImpressionTracker.isViewVisible(view, VisibilityPoller.this.visibilityPercent);
                if (listener.onUpdate(isVisible)) {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Stop tracking the view.
     */
    public final void stop(){
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A listener for results of the {@link VisibilityPoller}.
     */
    public interface UpdateListener {

        /**
         * Called on each poll with the current visibility.
         *
         * @param status   <code>true</code> in case the current status is visible according to given parameters,
         *                 <code>false</code> otherwise.
         * @return True if the view visibility poller should continue, false otherwise.
         */
        boolean onUpdate(boolean status);

    }

}
