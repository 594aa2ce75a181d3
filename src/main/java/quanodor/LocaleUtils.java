/*
 * Applies a locale to the configuration of a Resources object, and reports the current display
 * locale, using the per-category default on newer API levels.
 */
package quanodor;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    private static final String LOCALE_TAG = StringDecryptor.decrypt("");

    public static boolean updateLocale(Resources resources, Locale locale)
    {
        if (locale == null) {
            return false;
        }

        try {
            // A locale with no language code is ignored. The != compares references, so only the
            // very same default Locale object is skipped, and an equal but separate instance still
            // leads to an update.
            if (!TextUtils.isEmpty(locale.getLanguage()) && Locale.getDefault() != locale) {
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.locale = locale;
                // The layout direction, which right-to-left languages depend on, is set only on
                // API levels above 17.
                if (Build.VERSION.SDK_INT > 17) {
                    configuration.setLayoutDirection(locale);
                }
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                return true;
            }
        } catch (Exception exception) {
            // Any failure while updating is reported as false, the same result as skipping the
            // update.
            return false;
        }

        return false;
    }

    public static Locale getCurrentLocale()
    {
        // The check is strictly above 24, so API 24 itself takes the plain Locale.getDefault path.
        if (Build.VERSION.SDK_INT > 24) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        }
        return Locale.getDefault();
    }
}
