/*
 * Deprecated forwarding class: each of its three methods calls the NetworkUtils method of the same
 * name and returns its result unchanged.
 */
package quanodor;

import android.content.Context;

@Deprecated
public class NetworkUtilsCompat {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    public static boolean isMobileDataActive(Context context) {
        return NetworkUtils.isMobileDataActive(context);
    }
}
