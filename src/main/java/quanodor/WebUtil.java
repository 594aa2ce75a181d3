/*
 * Loads a page into a WebView from an address wrapped in fixed strings from StringDecryptor, and
 * clears WebView and app caches. clearCache runs its steps in separate try blocks, so a failure in
 * one still lets the later ones run, and every exception is swallowed.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

public class WebUtil {
    /**
     * load web page by address
     */
    public static void loadPage(WebView webView, String address) {
        // The page URL comes from buildPageUrl, and one more fixed string is put in front of it
        // when loading.
        String url = buildPageUrl(webView.getContext(), address);
        webView.loadUrl(StringDecryptor.decrypt("") + url);
    }


    private static String buildPageUrl(Context context, String address) {
        // The address sits between two leading strings and one trailing string, and a further
        // string is appended after that.
        String url = StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + address + StringDecryptor.decrypt("");
        url += StringDecryptor.decrypt("");
        return url;
    }

    /**
     * Clears WebView icons, web storage and cached files, ignoring any errors.
     */
    public static void clearCache(Context context) {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception ignore) {

        }
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception ignore) {

        }
        try {
            // The parent is read before the walk; since the walk leaves directories in place, the
            // cache directory itself survives.
            File cacheDir = context.getCacheDir();
            File parentDir = null;
            if (cacheDir != null && cacheDir.exists()) {
                parentDir = cacheDir.getParentFile();
                deleteRecursively(cacheDir.getAbsolutePath());
            }
            if (parentDir != null && parentDir.exists()) {
                // Both nested levels are checked for existence first, so a missing folder just
                // skips this step.
                File childDir = new File(parentDir, StringDecryptor.decrypt(""));
                if (childDir.exists()) {
                    File nestedDir = new File(childDir, StringDecryptor.decrypt(""));
                    if (nestedDir.exists()) {
                        deleteRecursively(nestedDir.getAbsolutePath());
                    }
                }
            }

        }  catch (Exception ignore) {

        }
    }

    // deletes the files below the path; directories themselves are kept
    private static void deleteRecursively(String path) {
        // A null or empty path does nothing, as does a path that does not exist.
        if (TextUtils.isEmpty(path)) {

        } else {
            File file = new File(path);
            if (!file.exists()) {

            } else {
                if (file.isDirectory()) {
                    // listFiles returns null when the directory cannot be listed. The resulting
                    // exception stops the walk and is caught in clearCache.
                    File[] children = file.listFiles();
                    File[] list = children;
                    int count = children.length;

                    for(int index = 0; index < count; ++index) {
                        File child = list[index];
                        deleteRecursively(child.getAbsolutePath());
                    }
                }

                boolean isDirectory = file.isDirectory();
                int childCount = 0;
                if (isDirectory) {
                    childCount = file.listFiles().length;
                } else {
                    // The result of delete is not checked, so a file that cannot be removed stays
                    // without notice.
                    file.delete();
                }
            }
        }
    }
}
