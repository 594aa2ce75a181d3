/*
 * Static screen measures in pixels, taken from the given context's resources.
 */
package quanodor;

import android.content.Context;

/** dp conversions and screen measures for the editor's brushes and bars. */
public final class DpUtils {
    private DpUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return AndroidUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar height dimension by name. If that resource is absent
        // the id is 0, and the height reported is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
