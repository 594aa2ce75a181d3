/*
 * Routes a URL string to an Android activity. openUrl picks an intent by the URL's prefix and
 * otherwise falls back to openExternal. openExternal first offers the URL to CompatFacade, then
 * parses it as an intent URI and starts whatever resolves it. extractHost and stripPrefix pull a
 * bare host out of a URL; all members are static and no state is kept beyond constants.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

public class LinkHandler {
    public static final String webPrefix = StringDecryptor.decrypt("");
    public static final String intentPrefix = StringDecryptor.decrypt("");
    private static final String[] schemes = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};
    public static final Pattern ignoredPattern = Pattern.compile(StringDecryptor.decrypt(""));

    /**
     * Returns an empty string for null input. Otherwise it returns the host from java.net.URI with
     * a fixed four-character prefix removed, or the stripPrefix result when parsing fails or gives
     * no host.
     */
    public static String extractHost(String url) {
        if (url == null) {
            return "";
        }

        int start = url.indexOf('/', 8);
        if (start != -1) {
            url = url.substring(0, start);
        }

        URI uri = null;
        try {
            // Malformed input leaves uri null, which falls through to the manual method.
            uri = new URI(url);
        } catch (Exception e) {
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
            if (host != null) {
                if (host.startsWith(StringDecryptor.decrypt(""))) {
                    host = host.substring(4);
                }
            }
        }

        // if nothing found, try with manual method
        if (host == null) {
            host = stripPrefix(url);
        }

        return host;
    }

    /**
     * url must not be null, because startsWith is called on it first. Branches that build an
     * intent share the flag-setting and start at the end; the others start or return on their own.
     */
    public static boolean openUrl(Context context, String url) {
        Intent intent;
        if (url.startsWith(webPrefix)) {
            if (!url.startsWith(intentPrefix)) {
                return openExternal(context, url);
            }
            // Only the text after intentPrefix is kept, appended to another fixed prefix to build
            // the target URI.
            String query = url.substring(intentPrefix.length());
            intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("") + query));
        } else if (url.startsWith(StringDecryptor.decrypt(""))) {
            // Copies the recipients, body, subject and cc of the mailto link into extras; the To
            // address is wrapped in a one-element array.
            MailTo mailto = MailTo.parse(url);
            intent = new Intent(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), new String[]{mailto.getTo()});
            intent.putExtra(StringDecryptor.decrypt(""), mailto.getBody());
            intent.putExtra(StringDecryptor.decrypt(""), mailto.getSubject());
            intent.putExtra(StringDecryptor.decrypt(""), mailto.getCc());
            intent.setType(StringDecryptor.decrypt(""));
        }
        else if (url.startsWith(StringDecryptor.decrypt(""))) {
            Intent intent1 = null;
            try {
                // An intent URI that cannot be parsed returns false without trying openExternal.
                intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (Exception e) {
                return false;
            }
            if (intent1 != null) {
                // The browsable category plus a cleared component and selector limit the intent to
                // activities that accept browsable links, not a class named inside the URI.
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                intent1.setComponent(null);
                intent1.setSelector(null);
                try {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent1);
                    return true;
                } catch (Exception e) {
                }
            }
            // Reached when starting the parsed intent throws.
            return openExternal(context, url);
        }
        else if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
            intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
        } else {
            return openExternal(context, url);
        }
        // NEW_TASK lets a non-Activity context start the activity; EXCLUDE_FROM_RECENTS keeps it
        // out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
        return true;
    }

    /**
     * Returns the trimmed URL with at most one of two fixed prefixes removed, checked in order;
     * null stays null. If substring throws, the untrimmed input is returned.
     */
    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }
        int i = 0;
        String trimmed = url.trim();
        if (trimmed.startsWith(StringDecryptor.decrypt(""))) {
            i = StringDecryptor.decrypt("").length();
        }
        else if (trimmed.startsWith(StringDecryptor.decrypt(""))) {
            i = StringDecryptor.decrypt("").length();
        }
        try {
            url = trimmed.substring(i);
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Returns true when CompatFacade handles the URL, when the package fallback is started, or
     * when the unresolved URL lacks a fixed prefix. It also returns true when
     * startActivityIfNeeded succeeds on an Activity context. A start from a non-Activity context
     * still returns false.
     */
    public static boolean openExternal(Context context, String url) {
        Intent intent = null;
        if (CompatFacade.checkFlag(url)) {
            if (CompatFacade.checkFeature(context, url, true,
                    ResourceIds7.AnimRes.tersearch_window_fade_in, ResourceIds7.AnimRes.tersearch_window_fade_out)) {
                return true;
            }
        }
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return false;
        }
        // resolveActivity returns null when no activity matches the intent.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // nothing handles the intent: fall back to an intent built from its package name
            String packageName = intent.getPackage();
            if (packageName != null) {
                String uriPrefix = StringDecryptor.decrypt("");
                Intent intent1 = new Intent(StringDecryptor.decrypt(""),
                        Uri.parse(uriPrefix + packageName));
                intent1.addCategory(StringDecryptor.decrypt(""));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent1);
                return true;
            }
            return url != null && !url.startsWith(StringDecryptor.decrypt(""));
        }
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.setComponent(null);
        intent.setSelector(null);
        // URLs matching ignoredPattern are dropped after the intent is prepared but before
        // anything starts.
        if (ignoredPattern.matcher(url).matches()) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (context instanceof Activity) {
                // Request code -1 starts without expecting a result; startActivityIfNeeded returns
                // false when the current activity would handle the intent itself.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
