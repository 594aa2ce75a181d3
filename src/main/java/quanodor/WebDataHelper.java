/*
 * Static WebView housekeeping helpers: wiping stored web data and cache files, overriding the user
 * agent on one device and API combination, and opening a URL in a preferred browser package with a
 * fallback to any handler. Each step guards its own exceptions, so one failure does not stop the
 * rest or reach the caller.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

public class WebDataHelper {
    /**
     * Icons, web storage and files each sit in their own try, so a failure in one still lets the
     * next run.
     */
    public static void clearWebData(Context context) {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception ignore) {}
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception ignore) {}
        try {
            File cacheDir = context.getCacheDir();
            File parent = null;
            if (cacheDir != null && cacheDir.exists()) {
                // The parent is captured before the cache is emptied; a fixed subdirectory beside
                // the cache directory, and a fixed entry in it, are cleared too when present.
                parent = cacheDir.getParentFile();
                deleteRecursively(cacheDir.getAbsolutePath());
            }
            if (parent != null && parent.exists()) {
                File childDir = new File(parent, StringDecryptor.decrypt(""));
                if (childDir.exists()) {
                    File targetFile = new File(childDir, StringDecryptor.decrypt(""));
                    if (targetFile.exists()) {
                        deleteRecursively(targetFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public static void applyUserAgentFix(WebSettings settings) {
        // Applies only on API 15 with a model containing a fixed string; otherwise the settings
        // are left untouched.
        if (Build.VERSION.SDK_INT == 15 && Build.MODEL.contains(StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            String androidVersion = Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage();
            // The user agent is assembled from fixed pieces plus the OS release and the default
            // locale's language.
            settings.setUserAgentString(StringDecryptor.decrypt("") + androidVersion + StringDecryptor.decrypt("")
                    + language + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt(""));
        }
    }

    // Deletes the files below the path; directories themselves are kept.
    private static void deleteRecursively(String folderPath) {
        // Empty or nonexistent paths return quietly.
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        File folder = new File(folderPath);
        if (!folder.exists()) {
            return;
        }
        if (folder.isDirectory()) {
            File[] innerFiles = folder.listFiles();
            for (File inner : innerFiles) {
                deleteRecursively(inner.getAbsolutePath());
            }
        }
        if (!folder.isDirectory()) {
            folder.delete();
        } else {
            int length = folder.listFiles().length;
        }
    }

    /**
     * The preferred package is tried only if it is enabled. If it is disabled or its start throws,
     * the URL is retried with no package, so any handler may open it; for example, a disabled
     * browser goes straight to the open attempt.
     */
    public static boolean openUrl(Context ctx, String url, String privateBrowserPackageName) {
        boolean started = false;
        if (PackageEnabledCache.isPackageEnabled(ctx, privateBrowserPackageName)) {
            started = tryStartActivity(ctx, url, privateBrowserPackageName);
        }
        if (!started) {
            started = tryStartActivity(ctx, url, "");
        }
        return started;
    }

    /**
     * Returns true only when startActivity did not throw.
     */
    private static boolean tryStartActivity(Context ctx, String url, String packageName) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setData(Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!(ctx instanceof Activity)) {
                // NEW_TASK is added only when the context is not an Activity, since starting from
                // a non-Activity context needs it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return true;
        } catch (Exception ignore) {}
        return false;
    }

}
