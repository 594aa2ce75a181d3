/*
 * Launches an activity for a URI, either restricted to one preferred package or left to the system
 * to resolve. The preferred package is chosen when MarketHelper.isPackageInstalled reports true.
 * Every launch ends in openUriInPackage, which adds FLAG_ACTIVITY_NEW_TASK and swallows launch
 * failures.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class IntentLauncher {
    private static final String tag = StringDecryptor.decrypt("");
    private static final String preferredPackage = StringDecryptor.decrypt("");
    private static final String formatTemplate = StringDecryptor.decrypt("");

    /**
     * A null or empty pkg leaves the intent unrestricted. The new-task flag lets a non-activity
     * context start it.
     */
    public static void openUriInPackage(Context context, String url, String pkg) {
        Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openUri(Context context, String url) {
        try {
            // The catch also covers exceptions from isPackageInstalled, which openUriFormatted
            // does not catch.
            openUriByChoice(context, url, MarketHelper.isPackageInstalled(context));
        } catch (Exception ignored) {
        }
    }

    private static void openUriByChoice(Context context, String url, boolean useAlternative) {
        if (useAlternative) {
            openUriWithPreferred(context, url);
        } else {
            openUriWithDefault(context, url);
        }
    }

    public static void openUriFormatted(Context context, String uriTemplate) {
        // Locale.US keeps the formatted URI independent of the device locale.
        openUriByChoice(context, String.format(Locale.US, formatTemplate, uriTemplate), MarketHelper.isPackageInstalled(context));
    }

    private static void openUriWithPreferred(Context context, String url) {
        openUriInPackage(context, url, preferredPackage);
    }

    private static void openUriWithDefault(Context context, String url) {
        openUriInPackage(context, url, null);
    }
}
