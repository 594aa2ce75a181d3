/*
 * Static helpers that work only on the passed Context and keep no state. They convert dp to
 * pixels, read the screen size, open a browser through an intent built from StringDecryptor
 * strings, and check the network and the top activity.
 */
package quanodor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AndroidUtils {

    private static final String tag = StringDecryptor.decrypt("");

    /**
     * 密度适配代码
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context ctx) {
        // Reads metrics from the default display; BottomDialogFragment uses the returned x to size
        // its dialog width.
        WindowManager wm = (WindowManager) ctx.getSystemService(WindowManager.class);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Pixel counts come from the resources' display metrics and are widened to float.
     */
    public static float getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 打开手机默认浏览器
     */
    public static void openBrowser(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(StringDecryptor.decrypt("")));
        // resolveActivity confirms that some app handles the intent, since startActivity would
        // otherwise throw ActivityNotFoundException; when none does, the no_browser toast is shown
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // A context that is not an Activity has no task to launch into, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showToastResource(context, AppResources4.StringRes.no_browser);
        }
    }

    /**
     * 打开手机默认浏览器
     */
    public static void openBrowserAlt(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(StringDecryptor.decrypt("")));
        // Follows the same resolve, flag and toast steps as openBrowser, using its own decrypted
        // action and URI.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showToastResource(context, AppResources4.StringRes.no_browser);
        }
    }

    /**
     * 检查是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is false; otherwise it is the network's isAvailable
        // state.
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    /**
     * 判断Activity是否处于栈顶
     */
    public static boolean isTopActivity(Class cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ActivityManager.class);
        // getRunningTasks(1) asks only for the most recent task, whose top activity's class name
        // is compared with cls.getName().
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        if (info.topActivity.getClassName().equals(cls.getName())) {
            return true;
        } else {
            return false;
        }
    }

}
