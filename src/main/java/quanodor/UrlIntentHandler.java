/*
 * Decides whether a URL the WebView is about to load should go to another app instead. handleUrl
 * tries five handlers in a fixed order, stops at the first one that returns true, and then halts
 * the WebView load. Four of them first confirm that a target package is found through
 * PackageEnabledCache, then URL-decode a value taken from the URL and send it to that package via
 * sendIntentToPackage. handleTextUrl instead passes decoded text to IntentHelper with no package
 * restriction.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlIntentHandler {
    /**
     * With a file Uri the intent gets a stream extra and one MIME type; otherwise it gets a text
     * type. It is limited to packageName. A non-empty message is added, and with a file it is also
     * repeated under two more keys. Every caller in this file passes an empty additionalText and a
     * null fileUri, so only the text branch runs here.
     */
    private static void sendIntentToPackage(Context context, String message, String additionalText, Uri fileUri, String packageName) {

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        if (fileUri != null) {
            intent.setType(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), fileUri);
        }else{
            intent.setType(StringDecryptor.decrypt(""));
        }
        intent.setPackage(packageName);

        if (!TextUtils.isEmpty(additionalText)) {
            intent.putExtra(StringDecryptor.decrypt(""), additionalText);
        }
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(StringDecryptor.decrypt(""), message);
            if (fileUri != null) {

                intent.putExtra(StringDecryptor.decrypt(""), message);
                intent.putExtra(StringDecryptor.decrypt(""), message);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }


    public static boolean handleUrl(Context ctx, WebView webView, String url) {
        // Order decides the winner: a URL matching both an app template and the text prefix goes
        // to the app, because || stops at the first true.
        boolean handled = handleAppUrls(ctx, url) ||
                handleEncodedUrl(ctx, url) ||
                handleOtherAppUrl(ctx, url) ||
                handleLastAppUrl(ctx, url) ||
                handleTextUrl(ctx, url);

        // Loading is stopped only when a handler took the URL and a WebView was supplied.
        if (handled && webView != null) {
            webView.stopLoading();
        }
        return handled;
    }

    private static boolean handleTextUrl(Context ctx, String url) {
        if(url.startsWith(StringDecryptor.decrypt(""))) {
            // The prefix is removed by its own length, so only the remainder is decoded.
            String encodeUrl = url.substring(StringDecryptor.decrypt("").length());
            try {
                IntentHelper.startWithText(ctx, URLDecoder.decode(encodeUrl, StringDecryptor.decrypt("")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Returning false leaves the URL to the WebView and the remaining chain.
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false at once if pkg is not found. Otherwise the URL must contain the template and
     * split into exactly two parts. The second part is split into parameters, and only the first
     * parameter starting with intentRefKey is used. Any exception falls through to false.
     */
    private static boolean handleIntentUrl(Context ctx, String url, String appUrlTemplate, String intentRefKey, String pkg) {
        if (!isAppInstalled(ctx, pkg)) {
            return false;
        }
        try {
            if (url.contains(appUrlTemplate)) {
                String[] roomPath = url.split(StringDecryptor.decrypt(""));
                if (roomPath != null && roomPath.length == 2) {
                    String params = roomPath[1];
                    String[] pars = params.split(StringDecryptor.decrypt(""));
                    for (int i = 0; i < pars.length; i++) {
                        if (!TextUtils.isEmpty(pars[i]) && pars[i].startsWith(intentRefKey)) {
                            // Exactly two characters are dropped whatever intentRefKey's length,
                            // so a parameter k=v yields v only when the key plus separator spans
                            // two characters.
                            String targetUrl = pars[i].substring(2);
                            try {
                                // If decoding fails, the raw value is sent unchanged.
                                targetUrl = URLDecoder.decode(targetUrl, StringDecryptor.decrypt(""));
                            } catch (Exception ignore) {
                            }
                            sendIntentToPackage(ctx, targetUrl, "", null, pkg);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Three app templates are tried in turn; the first whose package is present and whose template
     * matches wins.
     */
    private static boolean handleAppUrls(Context ctx, String url) {
        return handleIntentUrl(ctx, url, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ||
                handleIntentUrl(ctx, url, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ||
                handleIntentUrl(ctx, url, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private static boolean handleEncodedUrl(Context ctx, String url) {
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            // A missing package returns false, so later handlers in handleUrl still get a chance.
            if (!isAppInstalled(ctx, StringDecryptor.decrypt(""))) {
                return false;
            }
            try {
                // Everything after the first 21 characters is decoded and sent as the message.
                String encodeUrl = url.substring(21);
                sendIntentToPackage(ctx, URLDecoder.decode(encodeUrl, StringDecryptor.decrypt("")), "", null, StringDecryptor.decrypt(""));
                return true;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    private static boolean handleOtherAppUrl(Context ctx, String url) {
        return handleIntentUrl(ctx, url, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private static boolean handleLastAppUrl(Context ctx, String url) {
        return handleIntentUrl(ctx, url, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private static boolean isAppInstalled(Context context, String pkg) {
        return PackageEnabledCache.isPackageFound(context, pkg);
    }
}
