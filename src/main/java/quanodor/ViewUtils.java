/*
 * Checks views while walking a window. isShown also requires that the view is attached and every
 * ancestor is visible, and isVisible tests only the view's own visibility flag; both return false
 * for null. Elevation and Z give the stacking order.
 */
package quanodor;

import android.app.Activity;
import android.view.View;

/** View look-ups and the visibility / stacking order used when walking the window's views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static float getZOrder(View view) {
        return view.getZ();
    }
}
