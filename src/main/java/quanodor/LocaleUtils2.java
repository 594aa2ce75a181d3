/*
 * Returns the display-category default locale on API levels above 24, and the plain default locale
 * otherwise.
 */
package quanodor;

import android.os.Build;

import java.util.Locale;

public class LocaleUtils2 {
  public static Locale getLocale() {
    Locale locale;
    if (Build.VERSION.SDK_INT > 24) {
      locale = Locale.getDefault(Locale.Category.DISPLAY);
    } else {
      locale = Locale.getDefault();
    }
    return locale;
  }
}
