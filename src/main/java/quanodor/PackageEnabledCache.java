/*
 * Caches per-package PackageManager lookups in static maps, so each package is queried once per
 * process. isPackageEnabled fills the found and enabled maps together, isPackageFound reads the
 * found map after calling it, and getVersionCodeCached keeps its own map. Entries never expire, so
 * later installs, removals or state changes are not seen.
 */
package quanodor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PackageEnabledCache {

    private static Map<String, Boolean> foundCache = new HashMap<>(100);
    private static Map<String, Boolean> enabledCache = new HashMap<>(100);
    private static Map<String, Integer> versionCodeCache = new HashMap<>(100);

    public static boolean isPackageEnabled(Context context, String packageName) {
        ApplicationInfo applicationInfo;
        // The cache check uses foundCache alone; this method always writes both maps together.
        if (!foundCache.containsKey(packageName)) {
            try {
                applicationInfo = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(packageName, 0);
                foundCache.put(packageName, true);
                enabledCache.put(packageName, applicationInfo.enabled);
                return applicationInfo.enabled;
            } catch (Throwable e) {
                foundCache.put(packageName, false);
                enabledCache.put(packageName, false);
                return false;
            }
        } else {
            Boolean found = foundCache.get(packageName);
            Boolean enabled = enabledCache.get(packageName);
            return found != null && found && enabled != null && enabled;
        }
    }

    public static boolean isPackageFound(Context context, String packageName) {
        // Called only for its side effect of filling foundCache for this package.
        isPackageEnabled(context, packageName);
        Boolean found = foundCache.get(packageName);
        return found == null ? false : found.booleanValue();
    }

    public static int getVersionCodeCached(Context context, String packageName) {
        if (!versionCodeCache.containsKey(packageName)) {
            int versionCode;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = packageInfo.versionCode;
                versionCodeCache.put(packageName, versionCode);
                return versionCode;
            } catch (Exception e) {
                return 0;
            }
        } else {
            Integer integer = versionCodeCache.get(packageName);
            return integer != null ? integer : 0;
        }
    }
}
