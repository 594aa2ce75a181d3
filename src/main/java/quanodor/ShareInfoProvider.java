/*
 * Supplies AccountInfo values from device and app data, and adds two small callback classes.
 * Several getters read DeviceIds or AppInfo2 and turn any exception into null, and getState reads
 * one stored string from shared preferences. AnalyticsLogger forwards each result code and bundle
 * to an EventTracker3. ToastErrorHandler reacts to specific error codes by showing a toast or by
 * clearing the stored account.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsaren.quanodor.free.CameraApp;

public class ShareInfoProvider implements AccountInfo {
    private static final String tag;
    public static final int[] supportedPlatforms;
    private Context context;

    public static class AnalyticsLogger implements ResultCallback5 {
        EventTracker3 analytics;

        /**
         * The tracker is obtained once per logger from org.alex.analytics.a.a with the given
         * string, then reused for every result.
         */
        public AnalyticsLogger(String str) {
            analytics = org.alex.analytics.a.a(str);
        }

        @Override // quanodor.ResultCallback5
        public void onResult(int i, Bundle bundle) {
            analytics.trackEventWithBundle(i, bundle);
        }
    }

    public static class ToastErrorHandler implements ErrorCallback {
        @Override // quanodor.ErrorCallback
        public void onFinish() {
        }

        /**
         * Code -4116 shows the message briefly (0 is Toast.LENGTH_SHORT). The four 400xx codes
         * clear the stored account and close the screen when the context is an Activity. Any other
         * code is ignored.
         */
        @Override // quanodor.ErrorCallback
        public void onError(Context context, int i, String str) {
            if (i == -4116) {
                Toast.makeText(context, str, 0).show();
            } else if (i == 40005 || i == 40012 || i == 40602 || i == 40603) {
                AccountDbHelper.clearAccount(context);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    static {
        tag = StringDecryptor.decrypt("");
        supportedPlatforms = new int[]{0};
    }

    public ShareInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing if the lookup fails; getNickname does the same.
     */
    @Override // quanodor.AccountInfo
    public String getAccountId() {
        try {
            return DeviceIds.getVersionName2();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // quanodor.AccountInfo
    public String getNickname() {
        try {
            return AppInfo2.getBrand(DeviceIds.getContext());
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // quanodor.AccountInfo
    public String getAvatar() {
        return DeviceIds.getDeviceId();
    }

    @Override // quanodor.AccountInfo
    public String getToken() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Builds a fresh array on each call, so a caller's changes never affect later results.
     */
    @Override // quanodor.AccountInfo
    public int[] getStatusCodes() {
        return new int[]{3, 8, 7};
    }

    @Override // quanodor.AccountInfo
    public Bundle getExtras() {
        return new Bundle();
    }

    /**
     * Opens a private preferences file named from the package name plus a suffix. It returns null
     * rather than an empty bundle when the stored value is missing or empty, since getString
     * defaults to the empty string. Otherwise the bundle carries that one value.
     */
    @Override // quanodor.AccountInfo
    public Bundle getState() {
        SharedPreferences sharedPreferences = CameraApp.getAppContext().getSharedPreferences(CameraApp.getAppContext().getPackageName() + StringDecryptor.decrypt(""), 0);
        String string = sharedPreferences.getString(StringDecryptor.decrypt(""), "");
        Bundle bundle;
        if (!TextUtils.isEmpty(string)) {
            bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), string);
        } else {
            bundle = null;
        }
        return bundle;
    }

    @Override // quanodor.AccountInfo
    public String getRawData() {
        return StringDecryptor.decrypt("");
    }

    @Override // quanodor.AccountInfo
    public int getType() {
        return 1;
    }
}
