/*
 * Two small window helpers: a short toast whose failures are swallowed, and turning the fullscreen
 * flag on or off in a window's layout attributes.
 */
package quanodor;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtils {
    public static void showToast(Context context, CharSequence message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ignore) {
        }
    }

    public static void setFullscreen(Window window, boolean fullscreen) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Only FLAG_FULLSCREEN is set or cleared, so other window flags stay as they were;
        // setAttributes applies the change.
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(attrs);
    }
}
