package quanodor;

import android.app.Activity;
import android.view.WindowManager;

/** Full-screen helper of an activity, under the short name BaseActivity calls. */
public final class zn {
    private final Activity activity;

    private zn(Activity activity) {
        this.activity = activity;
    }

    public static zn a(Activity activity) {
        return new zn(activity);
    }

    /** height of the status bar, in pixels */
    public static int b(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }

    /** hides the status bar: the activity runs full screen */
    public void a() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** the activity is done: its window shows the status bar again */
    public void b() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
