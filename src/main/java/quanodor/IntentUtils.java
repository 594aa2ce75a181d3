package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opening links in other apps. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Opens the link with the app that handles it; false when none does. */
    public static boolean openUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The store link of the app with the given package name; null without one. */
    public static String addPrefix(String packageName) {
        return TextUtils.isEmpty(packageName) ? null : "market://details?id=" + packageName;
    }
}
