/*
 * Maps the active connection to a short label. getNetworkType requires one permission, then labels
 * Wi-Fi, proxy and mobile connections. For mobile, normalizeSubtype collapses the subtype code
 * into one of three generation labels or a name-based fallback. An empty string means no
 * permission, no connection, or an unhandled connection type.
 */
package quanodor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtils {
    /**
     * Subtype codes follow TelephonyManager's NETWORK_TYPE constants; for example, 13 is LTE and
     * gets its own label. Unlisted codes fall to the name check, where three fixed names share one
     * label and any other name is returned as reported.
     */
    private static String normalizeSubtype(int subtype, String subtypeName) {
        String net = "";
        switch(subtype) {
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
            net = StringDecryptor.decrypt("");
            break;
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 12:
        case 14:
        case 15:
            net = StringDecryptor.decrypt("");
            break;
        case 13:
            net = StringDecryptor.decrypt("");
            break;
        default:
            if (!subtypeName.equalsIgnoreCase(StringDecryptor.decrypt("")) && !subtypeName.equalsIgnoreCase(StringDecryptor.decrypt("")) && !subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                net = subtypeName;
            } else {
                net = StringDecryptor.decrypt("");
            }
        }

        return net;
    }

    public static String getNetworkType(Context context) {
        String netType = "";
        // A null Context counts as not granted. A checkPermission result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        boolean granted = context != null && context.getPackageManager().checkPermission(StringDecryptor.decrypt(""), context.getPackageName()) == 0;
        if (!granted) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }

        // getSystemService with a Class argument needs API level 23 or later.
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(ConnectivityManager.class);
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Type codes are ConnectivityManager constants: 1 is TYPE_WIFI, 0 is TYPE_MOBILE
                // and 16 is TYPE_PROXY. Any other connected type returns an empty string.
                if (info.getType() == 1) {
                    netType = StringDecryptor.decrypt("");
                } else if (info.getType() == 0) {
                    String subtype = info.getSubtypeName();
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + subtype);
                    netType = normalizeSubtype(info.getSubtype(), subtype);
                } else if (info.getType() == 16) {
                    netType = StringDecryptor.decrypt("");
                    Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + netType);
                }
            }
        }

        return netType;
    }
}
