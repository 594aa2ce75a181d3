/*
 * Reads the Android id from secure settings and guesses from build strings whether the device is
 * an emulator.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's Android id, and whether the device is an emulator. */
public final class AndroidIdProvider {
    public static String getAndroidId(Context context) {
        // Settings.Secure.getString returns null when the id is not set.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmulator(Context context) {
        // Each check is a case-sensitive prefix or substring test on FINGERPRINT, MODEL or
        // HARDWARE, and any single match returns true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }
}
