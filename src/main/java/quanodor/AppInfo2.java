/*
 * Static accessors that ignore their Context argument and forward straight to AppCacheStore for
 * its unique id, device id, latest recent value and stored list. The six key constants are decoded
 * once through StringDecryptor when the class loads.
 */
package quanodor;

import android.content.Context;

import java.util.List;

@Deprecated
public class AppInfo2 {

    public static final String KEY_FIRST = StringDecryptor.decrypt("Ag4=");
    public static final String KEY_SECOND = StringDecryptor.decrypt("EwU=");
    public static final String KEY_THIRD = StringDecryptor.decrypt("EwE=");
    public static final String KEY_FOURTH = StringDecryptor.decrypt("BA4=");
    public static final String KEY_FIFTH = StringDecryptor.decrypt("Fxk=");
    public static final String KEY_SIXTH = StringDecryptor.decrypt("BAI=");

    /**
     * Returns AppCacheStore's unique id; the context plays no part in the result.
     */
    public static String getChannel(Context context) {
        return AppCacheStore.getUniqueId();
    }

    public static final String getBrand(Context context) {
        return AppCacheStore.getDeviceId();
    }

    public static final String getModel(Context context) {
        return AppCacheStore.getLatestRecent();
    }

    public static List<String> getSupportedAbis(Context context) {
        return AppCacheStore.loadList();
    }

}
