/*
 * Wraps the system services used for network and notification checks. It keeps the given Context
 * and resolves the NotificationManager once, at construction. The connectivity and telephony
 * services are looked up again on each call.
 */
package defPackage;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import quanodor.StringDecryptor;

public class DeviceNetworkHelper {

    private Context context;
    private NotificationManager notificationManager;

    public DeviceNetworkHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(NotificationManager.class);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when the connectivity service is unavailable or when no network is active.
     */
    public NetworkInfo getActiveNetworkInfo(int networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * The id is narrowed to int, so values outside the int range wrap. Example: 4294967297L
     * cancels notification 1.
     */
    public void cancelNotification(long id) {
        notificationManager.cancel((int) id);
    }

    /**
     * True only when the active network is of mobile type and the telephony service reports
     * roaming. A missing connectivity service or no active network gives false.
     */
    public boolean isMobileRoaming() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isMobile = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        TelephonyManager telephonyManager = (android.telephony.TelephonyManager) context.getSystemService(android.telephony.TelephonyManager.class);
        return isMobile && telephonyManager.isNetworkRoaming();
    }

    public Long getStoredLong() {
        return ConfigManager2.getLong(context);
    }
}
