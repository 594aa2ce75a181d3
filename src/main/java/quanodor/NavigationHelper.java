/*
 * Static entry points that open the photo and image editing screens. Each forwards its arguments
 * to PhotoEditActivity or ImageEditActivity2 and adds only fixed defaults.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.ImageEditActivity2;
import defPackage.PhotoEditActivity;

public class NavigationHelper {

    public static final String tag = StringDecryptor.decrypt("");

    public static void openPage(Context context, TextBundle bundle, String path) {
        // The flag is always passed as false.
        PhotoEditActivity.startWithFlag(context, bundle, path, false);
    }

    public static void openUrl(Context context, String path, String code, String url) {
        // Uses request code 0; openUrlWithCode passes the caller's code to the same start method.
        ImageEditActivity2.start(context, path, code, url, 0);
    }

    public static void openUrlWithFlag(Context context, String path, String code, String url, boolean fromSaveInstance) {
        // Keeps request code 0 but forwards the caller's fromSaveInstance flag.
        ImageEditActivity2.startWithFlag(context, path, code, url, 0, fromSaveInstance);
    }

    public static void openUrlWithCode(Context context, String path, String code, String url, int requestCode) {
        ImageEditActivity2.start(context, path, code, url, requestCode);
    }

    public static void openUrlDirect(Context context, String path, String code, String url, int requestCode) {
        // Differs from openUrlWithCode only by calling startFromTemplate.
        ImageEditActivity2.startFromTemplate(context, path, code, url, requestCode);
    }

    public static void openForResult(Activity fragment, int requestCode, String path,String code, String url) {
        // A null Activity returns without starting anything.
        if(fragment == null) {
            return;
        }
        ImageEditActivity2.startForResult(fragment, requestCode, path , code,url);
    }
}
