// Stand-in for the maker's key holder (common.*, not served): the ad SDK key comes from the app's meta-data "sdk_key".
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import quanodor.AppContext2;

public final class SdkKeys {
    private SdkKeys() {
    }

    public static String getKey() {
        Context context = AppContext2.getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString("sdk_key");
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
