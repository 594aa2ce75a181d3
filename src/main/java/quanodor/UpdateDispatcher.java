package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Shows the update dialog over the activity in front: the action runs on its button, onCancel when it is cancelled. */
public final class UpdateDispatcher {
    private UpdateDispatcher() {
    }

    public static void dispatch(final Context context, final UpdateInfo info, final String place,
                                final Callback2<Context> action, final Callback2<Context> onCancel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ForegroundTracker.getCurrentActivity();
                if (activity == null || !ContextChecker.isValid(activity)) {
                    return;
                }
                DialogHelper.showUpdateDialog(activity, info, place, action, onCancel);
                ShowThrottle.markShown(context, info);
            }
        });
    }
}
