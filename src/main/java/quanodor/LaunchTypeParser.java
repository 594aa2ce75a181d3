/*
 * Turns a deep-link URL into an integer launch type by matching its path against three known paths
 * and, for two of them, reading query parameters. The results are 103, 102, 105, -2, or -1 when
 * there is no match or the path is empty.
 */
package quanodor;

import android.net.Uri;
import android.text.TextUtils;

public class LaunchTypeParser {
    public static int parseLaunchType(String uriString) {
        Uri uri = Uri.parse(uriString);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        char c = '\uffff';
        // The hash test only narrows which path to compare, and equals decides, so a path that
        // shares a hash with a known one still yields -1.
        int i = path.hashCode();
        if (i != -1930536804) {
            if (i != 1196464395) {
                if (i == 1471880864 && path.equals(StringDecryptor.decrypt(""))) {
                    c = 2;
                }
            } else if (path.equals(StringDecryptor.decrypt(""))) {
                c = 1;
            }
        } else if (path.equals(StringDecryptor.decrypt(""))) {
            c = 0;
        }
        switch (c) {
            case 0:
                return 103;
            case 1:
                String sourceParam = uri.getQueryParameter(StringDecryptor.decrypt(""));
                // A missing or empty parameter gives 102; otherwise mapSourceValue chooses between
                // 105 and -1.
                if (TextUtils.isEmpty(sourceParam)) {
                    return 102;
                }
                return mapSourceValue(sourceParam);
            case 2:
                String deeplinkValue = uri.getQueryParameter(StringDecryptor.decrypt(""));
                if (StringDecryptor.decrypt("").equalsIgnoreCase(deeplinkValue)) {
                    return 105;
                }
                // For this value the extra parameter is saved to preferences when present; this
                // value and any other value not matched above return -2.
                if (StringDecryptor.decrypt("").equalsIgnoreCase(deeplinkValue)) {
                    String utmValue = uri.getQueryParameter(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(utmValue)) {
                        PreferenceUtils.putString(StringDecryptor.decrypt(""), utmValue);
                    }
                }
                return -2;
            default:
                return -1;
        }
    }

    /**
     * Exactly one value maps to 105; every other value gives -1.
     */
    private static int mapSourceValue(String value) {
        char c = '\uffff';
        int i = value.hashCode();
        if (i == 1667029660) {
            if (value.equals(StringDecryptor.decrypt(""))) {
                c = 0;
            }
        }
        switch (c) {
            case 0:
                return 105;
            default:
                return -1;
        }
    }
}
