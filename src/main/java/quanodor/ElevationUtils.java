/*
 * Returns the highest elevation among a ViewGroup's direct children. It returns 0 when the view is
 * null or has no children, when the API level is below 21, when an exception is thrown, or when no
 * child is above zero.
 */
package quanodor;

import android.os.Build;
import android.view.ViewGroup;

public class ElevationUtils {
    public static float maxElevation(ViewGroup viewGroup) {
        float f = 0.0f;
        try {
            if (Build.VERSION.SDK_INT >= 21 && viewGroup != null && viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    float elevation = viewGroup.getChildAt(i).getElevation();
                    if (elevation > f) {
                        f = elevation;
                    }
                }
            }
        } catch (Exception e) {
        }
        return f;
    }
}
