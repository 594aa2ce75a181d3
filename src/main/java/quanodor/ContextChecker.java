package quanodor;

import android.app.Activity;
import android.content.Context;

/** Whether a context can still be used: not null and, for an activity, neither finishing nor destroyed. */
public final class ContextChecker {
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
