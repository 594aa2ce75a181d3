/*
 * Keeps the context and SdkConfig in static fields for later use, records the first initialisation
 * time in Prefs, and decides whether a given country differs from the configured region.
 */
package quanodor;

import android.content.Context;

public class ConfigManager7 {
    public static final String KEY_A = StringDecryptor.decrypt("");
    public static Context context;
    public static SdkConfig configListener;

    public static void init(Context context, SdkConfig configListener) {
        ConfigManager7.context = context;
        ConfigManager7.configListener = configListener;
        // Store the first initialisation time only once
        final long start = Prefs.getLong9(context, StringDecryptor.decrypt(""), 0);
        // A stored 0 means no time has been recorded yet, so later init calls keep the first
        // timestamp.
        if (start == 0) {
            Prefs.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        }
    }


    public static boolean isChanged(Context context, String country) {
        String oldCountry;
        // When the switch is off, a change is reported whatever the country.
        if (!AdConfigStore.getInstance(context).isEnabled()) {
            return true;
        }
        oldCountry = AdConfigStore.getInstance(context).getRegion();
        // The comparison ignores case, so "us" against "US" counts as unchanged and returns false.
        if (oldCountry.equalsIgnoreCase(country)) {
            return false;
        } else {
            return true;
        }
    }
}
