/*
 * Collects device details: a secure settings value read under a decrypted key, the OpenGL ES
 * version reported by ActivityManager, and a hardware name parsed from a text file whose path is
 * decrypted at runtime. The methods share no state. Failures yield null or an empty string instead
 * of exceptions.
 */
package quanodor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class DeviceInfo4 {

    public static String getAndroidId(Context context) {
        try {
            // Any exception from the resolver lookup is swallowed, and the method then returns
            // null.
            return Settings.Secure.getString(context.getContentResolver(),
                    StringDecryptor.decrypt(""));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * @return null
     */
    @Deprecated
    public static String getSerialNumber(Context context) {
        // Returns null for every context.
        return null;
    }

    public static String getGlEsVersion(Context context) {
        // Returns "" when the service or its configuration info is unavailable.
        ActivityManager am = (ActivityManager) context.
                getSystemService(ActivityManager.class);
        if (am != null) {
            ConfigurationInfo info =
                    am.getDeviceConfigurationInfo();
            if (info != null) {
                return info.getGlEsVersion();
            }
        }
        return "";
    }

    public static String readHardwareName() {
        BufferedReader reader = null;
        String hardwareName = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecryptor.decrypt(""))));
            // Caps the scan at 99 lines, so a long file cannot keep the loop running.
            int line = 1;
            String string;
            while (line < 100 && (string = reader.readLine()) != null) {
                String lower = string.toLowerCase(Locale.US);
                int index_processor = lower.indexOf(StringDecryptor.decrypt(""));
                int index_colon = lower.indexOf(StringDecryptor.decrypt(""));
                // A line matches when it contains the decrypted key and a separator after its
                // first character. The matched value is lowercased because it is cut from the
                // lowered line.
                if (index_processor > -1 && index_colon > 0) {
                    // Example: with the separator at index 9 of a 14-character line, substring(10)
                    // keeps the last 4 characters, which are then trimmed.
                    lower = lower.substring(index_colon + 1);
                    if (!TextUtils.isEmpty(lower)) {
                        hardwareName = lower.trim();
                    }
                    // Stops at the first matching line even when its value is empty, which leaves
                    // the result null.
                    break;
                }
                line++;
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return hardwareName;
    }
}
