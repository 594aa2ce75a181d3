/*
 * Sets system-bar flags and colours on an activity's window. One routine lays the content behind
 * the bars, others make the status or navigation bar transparent or coloured, and a shared helper
 * switches dark bar icons on or off. Many public methods are aliases that forward to one of these
 * routines with the same arguments.
 */
package quanodor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lays an activity's content under transparent system bars, under the names its screens call. */
public final class ImmersiveUtils {
    private ImmersiveUtils() {
    }

    /** Content is laid out behind the status and navigation bars. */
    public static void init(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps flags already set; LAYOUT_STABLE keeps the content's insets fixed as the
        // bars show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void enable(Activity activity) {
        init(activity);
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void apply(Activity activity) {
        init(activity);
    }

    public static void applyImmersiveMode(Activity activity) {
        init(activity);
    }

    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        // False does nothing and does not undo an earlier transparent bar.
        if (translucent) {
            // The window must draw the bar backgrounds itself for the bar colour to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBar(Activity activity, boolean translucent) {
        setTranslucentStatus(activity, translucent);
    }

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        setTranslucentStatus(activity, translucent);
    }

    /**
     * With a boolean, apply changes the status bar, while apply without one lays content behind
     * the bars.
     */
    public static void apply(Activity activity, boolean translucent) {
        setTranslucentStatus(activity, translucent);
    }

    public static void setTranslucentNavigation(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static void setNavigationBar(Activity activity, boolean translucent) {
        setTranslucentNavigation(activity, translucent);
    }

    public static void setNavBar(Activity activity, boolean translucent) {
        setTranslucentNavigation(activity, translucent);
    }

    public static void setNavigationBarTranslucent(Activity activity, boolean translucent) {
        setTranslucentNavigation(activity, translucent);
    }

    public static void applyFlags(Activity activity, boolean translucent) {
        setTranslucentNavigation(activity, translucent);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons over a light background. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setLightNavigationBar(Activity activity, boolean light) {
        // The light navigation bar flag exists only from API 26 on, so older devices keep their
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read-modify-write changes only the one bit and leaves the other flags as they were.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
