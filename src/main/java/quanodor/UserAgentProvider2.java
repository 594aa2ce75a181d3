/*
 * Builds one user-agent string from fixed pieces, the Android release, the default locale, the
 * device model and the build id, removes characters outside printable ASCII, and caches the result
 * in a static field. The method is synchronized, so concurrent first calls build it only once, and
 * the value from that first call is kept even if the locale later changes.
 */
package quanodor;

import android.os.Build;

import java.util.Locale;

public class UserAgentProvider2 {

    private static String sCachedUserAgent;

    public static synchronized String getUserAgent() {
        if (sCachedUserAgent != null) {
            return sCachedUserAgent;
        }

        final StringBuilder sb = new StringBuilder( StringDecryptor.decrypt(""));

        final String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            sb.append(version);
        } else {
            sb.append(StringDecryptor.decrypt(""));
        }

        sb.append(StringDecryptor.decrypt(""));

        final Locale l = Locale.getDefault();
        // Locale.toString gives forms such as en_US, with an underscore.
        sb.append(l.toString());

        sb.append(StringDecryptor.decrypt(""));

        final String model = Build.MODEL;
        if (model.length() > 0) {
            sb.append(model);
        }

        sb.append( StringDecryptor.decrypt(""));

        final String id = Build.ID;
        sb.append(id);

        sb.append( StringDecryptor.decrypt(""));

        final String userAgent = sb.toString();

        sCachedUserAgent = stripNonPrintable(userAgent);
        return sCachedUserAgent;
    }

    private static String stripNonPrintable(String value) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            final char ch = value.charAt(i);
            // Keeps 0x20 (space) through 0x7E (~); for example é (0xE9) or a tab (0x09) is
            // dropped, so a model name with accented letters loses them.
            if ((ch >= 0x20) && (ch <= 0x7e)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

}
