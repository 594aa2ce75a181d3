/*
 * Builds a Bundle of app-state parameters when the inherited a(Bundle) callback runs, filling the
 * caller's bundle in place and then passing it to EventDispatcher3.dispatchBundle. Values come
 * from settings singletons, stored preferences, five permission checks, account presence and a
 * three-way tier string. State lives on the single INSTANCE: enabled is written by setEnabled and
 * copied into each bundle, while pendingFlag makes initialFlag appear in just one bundle before
 * being cleared.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsaren.quanodor.free.CameraApp;
import defPackage.AccountManager2;
import defPackage.PermissionRequester;
import defPackage.PermissionState;
import defPackage.UserRightInterest;
import org.alex.analytics.a.b;

public class ExtraParamsProvider extends b {

    public static final ExtraParamsProvider INSTANCE = new ExtraParamsProvider();

    private boolean enabled = true;
    /**
     * When true, the next a(Bundle) call adds initialFlag and resets this to false.
     */
    private boolean pendingFlag = false;
    private boolean initialFlag = true;

    private ExtraParamsProvider() {
        // no-op
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public void a(Bundle bundle) {
        bundle.putBoolean(StringDecryptor.decrypt(""), enabled);

        bundle.putBoolean(StringDecryptor.decrypt(""), AppSettings.getInstance().isFlagK());
        bundle.putBoolean(StringDecryptor.decrypt(""), AppSettings.getInstance().isFlagN());
        bundle.putBoolean(StringDecryptor.decrypt(""), AppSettings.getInstance().isFlagT());
        bundle.putBoolean(StringDecryptor.decrypt(""), QuietHoursNotifier.isEnabled());
        bundle.putBoolean(StringDecryptor.decrypt(""), AppPrefs.getInstance().isFlagM());
        // Both preference reads default to false when the entry is missing.
        bundle.putBoolean(StringDecryptor.decrypt(""), PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false));
        bundle.putBoolean(StringDecryptor.decrypt(""), PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false));

        // putSharedParams dispatches the bundle as filled so far, before the permission flags and
        // later entries are added, and the bundle is dispatched again at the end of this method.
        putSharedParams(CameraApp.getAppContext(), bundle);
        putSessionFlags(CameraApp.getAppContext(), bundle);
        if (pendingFlag) {
            bundle.putBoolean(StringDecryptor.decrypt(""), initialFlag);
            pendingFlag = false;
        }
        bundle.putBoolean(StringDecryptor.decrypt(""), AccountDbHelper.hasAccount(CameraApp.getAppContext()));
        // The three string branches are exclusive: CachedFlagHolder's flag takes precedence, then
        // a non-null VIP UserRightInterest, and otherwise the last value; a null info falls to the
        // last branch.
        if (CachedFlagHolder.INSTANCE.isEnabled()) {
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            UserRightInterest info = AccountManager2.INSTANCE.loadUserRightInterest();
            if (info != null && info.isVip()) {
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        // Added only when StorageUtils.secondaryPath is non-null and non-empty, so some bundles
        // lack this key.
        if (!TextUtils.isEmpty(StorageUtils.secondaryPath)) {
            bundle.putBoolean(StringDecryptor.decrypt(""), AppSettings.getInstance().isFlagM());
        }
        EventDispatcher3.dispatchBundle(bundle);
    }

    private void putSessionFlags(Context context, Bundle bundle) {
        PermissionRequester provider = PermissionRequester.from(context);
        PermissionState granted = provider.checkPermission(StringDecryptor.decrypt(""));
        // Only PermissionState.GRANTED maps to true; any other state, or null, yields false, since
        // == on an enum reference never throws.
        boolean flag = PermissionState.GRANTED == granted;
        bundle.putBoolean(StringDecryptor.decrypt(""), flag);
        granted = provider.checkPermission(StringDecryptor.decrypt(""));
        flag = PermissionState.GRANTED == granted;
        bundle.putBoolean(StringDecryptor.decrypt(""), flag);
        granted = provider.checkPermission(StringDecryptor.decrypt(""));
        flag = PermissionState.GRANTED == granted;
        bundle.putBoolean(StringDecryptor.decrypt(""), flag);
        granted = provider.checkPermission(StringDecryptor.decrypt(""));
        flag = PermissionState.GRANTED == granted;
        bundle.putBoolean(StringDecryptor.decrypt(""), flag);
        granted = provider.checkPermission(StringDecryptor.decrypt(""));
        flag = PermissionState.GRANTED == granted;
        bundle.putBoolean(StringDecryptor.decrypt(""), flag);
    }

    private void putSharedParams(Context context, Bundle bundle) {
        EventDispatcher3.dispatchBundle(bundle);
    }
}
