/*
 * Reads string and int values from the app's manifest meta-data.
 */
package quanodor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {
    public static String getMetaString(Context context, String key) throws PackageManager.NameNotFoundException {
        // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would not be filled in.
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        // Appending "" turns a missing key into the string "null" instead of a null reference.
        return appInfo.metaData.getString(key) + "";
    }

    public static Integer getMetaInt(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        // Bundle.getInt returns 0 for a missing key, and that 0 is boxed to Integer.
        return appInfo.metaData.getInt(key);
    }
}
