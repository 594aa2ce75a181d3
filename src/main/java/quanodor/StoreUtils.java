/*
 * Sends the user to an app listing. openMarketOrUrl looks for an activity from one specific
 * package that can handle an intent built from StringCipher values plus the package name, and
 * otherwise falls back to openUrl with the given URL. rateApp passes this app's own package name
 * and the gp_url string formatted with it.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class StoreUtils {
    private final static String viewAction = StringCipher.decrypt("");

    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        openMarketOrUrl(context, packageName, AppResources5.getString(R.string.gp_url, packageName));
    }

    public static void openMarketOrUrl(Context context, String packageName, String url) {
        Intent intent = new Intent(StringCipher.decrypt(""));
        intent.setData(Uri.parse(StringCipher.decrypt("") + packageName));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only an activity whose package equals the StringCipher value is targeted explicitly. If
        // starting it throws, the loop tries the next match and finally the URL.
        for (ResolveInfo info : infos) {
            ActivityInfo activity = info.activityInfo;
            if (StringCipher.decrypt("").equals(activity.packageName)) {
                intent.setComponent(new ComponentName(activity.packageName, activity.name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
        }
        openUrl(context, url);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent. A missing handler or
     * any other exception from startActivity is swallowed.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(StringCipher.decrypt(""));
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
