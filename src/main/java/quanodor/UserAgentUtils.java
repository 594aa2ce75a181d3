/*
 * Builds a user-agent string from the Android release, the default locale, the device model and
 * the build ID, keeps only printable ASCII characters, and caches the result for the rest of the
 * process. The method is synchronized, so concurrent first calls build the string only once.
 */
package quanodor;

import android.os.Build;

import java.util.Locale;

public class UserAgentUtils {

    private static String cachedUserAgent = null;

    public static synchronized String getUserAgent()
    {
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        }

        StringBuilder bulider = new StringBuilder(StringDecryptor.decrypt(""));
        String androidVersion = Build.VERSION.RELEASE;
        // An empty release string is replaced by a fixed substitute, while an empty model is
        // simply left out.
        if (androidVersion.length() > 0) {
            bulider.append(androidVersion);
        } else {
            bulider.append(StringDecryptor.decrypt(""));
        }

        bulider.append(StringDecryptor.decrypt(""));
        bulider.append(Locale.getDefault().toString());
        bulider.append(StringDecryptor.decrypt(""));
        String model = Build.MODEL;
        if (model.length() > 0) {
            bulider.append(model);
        }

        bulider.append(StringDecryptor.decrypt("")).append(Build.ID);
        bulider.append(StringDecryptor.decrypt(""));
        String result = bulider.toString();
        // Because the filtered value is cached, a later change of the default locale does not show
        // until the process restarts.
        cachedUserAgent = filterPrintable(result);
        return cachedUserAgent;
    }

    // Keeps only printable ASCII characters
    private static String filterPrintable(String value)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch >= ' ' && ch <= '~') {
                builder.append(ch);
            }
        }

        return builder.toString();
    }
}
