/*
 * Static reads of device identity and connectivity, each of which falls back to a neutral value
 * instead of throwing.
 */
package quanodor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/** Device ids and the network level that analytics events carry. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A missing id and any exception both become the empty string, so callers never
            // receive null.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The context argument is not used; the id comes from DeviceIds.
     */
    public static String getDeviceId(Context context) {
        return DeviceIds.getDeviceId();
    }

    /** 0 offline, 1 mobile, 2 wifi. */
    public static int getDeviceLevel(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Any connected network that is not wifi, for example ethernet, counts as 1.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
