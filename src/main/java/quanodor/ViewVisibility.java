package quanodor;

import android.os.Build;
import android.view.View;

/** Whether a view can be seen, and if not, why. */
public final class ViewVisibility {
    private ViewVisibility() {
    }

    public static boolean isVisible(View view) {
        return getHiddenReason(view) == null;
    }

    /** Null when the view is shown; else the reason it is not (not shown, not attached, transparent). */
    public static String getHiddenReason(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "notVisible";
        }
        if (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()) {
            return "notAttached";
        }
        if (view.getAlpha() == 0f) {
            return "transparent";
        }
        return null;
    }
}
