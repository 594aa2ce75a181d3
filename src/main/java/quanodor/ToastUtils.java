/*
 * Shows short toasts through one cached Toast, so a new message replaces the text of the current
 * one instead of queuing another. A message given by resource id is resolved on the caller's
 * thread. showToastAsync then posts it to the UI thread through a bolts Task, where
 * showToastWithDuration creates or updates the shared Toast.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import bolts.Task;

public class ToastUtils {
    private static Toast toast;
    private static final String tagKey = StringDecryptor.decrypt("JAYCGAE6FA==");
    
    public static void show(Context context, int resId) {
        showToastResource(context, resId);
    }

    public static void showToastResource(Context context, int resId) {
        String message = context.getString(resId);
        showToastAsync(context, message);
    }
    
    public static void showToastWithDuration(Context context, String message, int duration) {
        // Any exception while creating, updating or showing the toast is ignored.
        try {
            if (toast == null) {
                // Built from the application context, so the static field holds that context
                // rather than the caller's. Later calls reuse this instance.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
            } else {
                toast.setText(message);
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Exception e) {
        }
    }
    
    public static void showToastAsync(Context context, String message) {
        // A null or empty message is dropped before any work is queued.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Task.call(() -> {
            showToastWithDuration(context, message, Toast.LENGTH_SHORT);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
