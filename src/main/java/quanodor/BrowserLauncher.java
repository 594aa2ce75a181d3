/*
 * Opens a page for a given id, first with an intent bound to marketPackage and, if that cannot
 * start, with a general intent on webUriPrefix plus the id; if both throw, a toast with
 * R.string.no_browser is shown. getPathSegment returns the last path segment of a URL only when
 * the URL begins with one of the browserPackages prefixes.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import com.belsaren.quanodor.free.lenovo.R;

public class BrowserLauncher {
    private static final String actionView = StringDecryptor.decrypt("");
    private static final String extraConstant = StringDecryptor.decrypt("");
    private static final String otherConstant = StringDecryptor.decrypt("");
    private static final String spareConstant = StringDecryptor.decrypt("");
    private static final String reserveConstant = StringDecryptor.decrypt("");
    private static final String marketPackage = StringDecryptor.decrypt("");
    private static final String marketUriPrefix = StringDecryptor.decrypt("");
    private static final String webUriPrefix = StringDecryptor.decrypt("");
    private static final String[] browserPackages = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    
    public static void openUrl(Context context, String str) {
        Uri parse  = Uri.parse(marketUriPrefix + str);
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""), parse);
            // Pinning the intent to marketPackage makes startActivity throw when that package
            // cannot handle it, which sends control to the web fallback.
            intent.setPackage(marketPackage);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(StringDecryptor.decrypt(""), Uri.parse(webUriPrefix + str)));
            } catch (Exception unused) {
                ToastUtils.showToastResource(context, R.string.no_browser);
            }
        }
    }

    public static String getPathSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri parse = Uri.parse(url);
        if (parse == null) {
            return null;
        }
        // Example: a url beginning with one of these prefixes and ending in /a/b gives b; a url
        // matching no prefix gives null.
        for (String segment : browserPackages) {
            if (url.startsWith(segment)) {
                return parse.getLastPathSegment();
            }
        }
        return null;
    }
}
