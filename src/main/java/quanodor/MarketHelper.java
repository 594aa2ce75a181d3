/*
 * Decides whether a store app can take a link and opens the link there. openMarket needs both
 * isPackageInstalled and hasGoogleAccount, then starts an activity for the URL limited to
 * marketPackage, optionally with a transition, and reports false on any failure. isMarketUrl
 * classifies a URL by scheme, host or authority and one query parameter; isDevelopmentEnabled
 * reads a single integer system setting.
 */
package quanodor;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class MarketHelper {
    public static final String marketPackage = StringDecryptor.decrypt("");

    /**
     * Returns true only after startActivity succeeded; an exception from the start counts as
     * false.
     */
    public static boolean openMarket(Context context, String url, boolean animate, int enterAnim, int exitAnim) {
        boolean isPackageInstalled = isPackageInstalled(context);
        boolean hasGoogleAccount = hasGoogleAccount(context);
        if (isPackageInstalled && hasGoogleAccount) {
            try {
                Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
                intent.setPackage(marketPackage);
                // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Transition resources apply only when the context is an Activity and animate is
                // true.
                if ((context instanceof Activity) && animate) {
                    ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                }
                return true;
            } catch (Exception unused) {

            }
        }
        return false;
    }

    public static boolean hasGoogleAccount(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return false;
        }
        // From target SDK M upwards the account lookup is skipped and true is returned; below it,
        // at least one account of the fixed type is needed.
        if (applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
            try {
                Account[] accountsByType = AccountManager.get(context).getAccountsByType(StringDecryptor.decrypt(""));
                if (accountsByType == null || accountsByType.length <= 0) {
                    return false;
                }
                return true;
            } catch (Exception unused) {
                // An exception from the lookup counts as true, so only a successful empty lookup
                // returns false.
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isPackageInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, marketPackage);
    }

    public static boolean isDevelopmentEnabled(Context context) {
        int value = -1;
        try {
            // API 17 to 20 read Settings.Global, other levels Settings.Secure; a missing setting
            // throws, leaving -1, so only a stored 1 gives true.
            value = Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                    ? Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""))
                    : Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Exception unused) {
        }
        return value == 1;
    }

    public static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Trimming and lowercasing with Locale.US make the scheme, host and query parameter checks
        // case-insensitive.
        String normalized = url.trim().toLowerCase(Locale.US);
        try {
            Uri parse = Uri.parse(normalized);
            String scheme = parse.getScheme();
            if (StringDecryptor.decrypt("").equals(scheme)) {
                return StringDecryptor.decrypt("").equalsIgnoreCase(parse.getAuthority());
            } else if ((StringDecryptor.decrypt("").equals(scheme) || StringDecryptor.decrypt("").equals(scheme)) && StringDecryptor.decrypt("").equals(parse.getHost())) {
                if (!TextUtils.isEmpty(parse.getQueryParameter(StringDecryptor.decrypt("")))) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception unused) {

        }
        return false;
    }
}
