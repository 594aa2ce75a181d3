/*
 * Keeps string settings in a PLSharedPreferences store whose name is a fixed prefix plus the app's
 * package name, so each package gets its own store. The Context constructor opens the store and
 * then runs checkVersion, which wipes every entry and records the current version code whenever it
 * differs from the stored one. The no-argument constructor leaves prefs null, so the accessors
 * need a store built with a Context.
 */
package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;

import java.util.Map;

import quanodor.StringDecryptor;

public class PrefsStore {
    private static final String TAG = PrefsStore.class.getSimpleName();
    private PLSharedPreferences prefs = null;

    public PrefsStore() {
    }

    public PrefsStore(Context context) {
        String packageName = context.getPackageName();
        Logger.d(TAG, StringDecryptor.decrypt(""), packageName);
        // The store is opened before checkVersion runs because that check reads and writes through
        // prefs.
        this.prefs = new PLSharedPreferences(context, StringDecryptor.decrypt("") + packageName);
        checkVersion(context);
    }

    // Clears the stored data when the app's version code differs from the stored one.
    private void checkVersion(Context context) {
        String l;
        try {
            // versionCode is turned into a decimal string so it can be compared directly with the
            // stored string value.
            l = Long.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode);
        } catch (PackageManager.NameNotFoundException unused) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            // If the package lookup fails, the stored data is left as it is and no version is
            // recorded.
            return;
        }
        // The empty default means that on a first run no real version code matches, so the store
        // is cleared and the version is written.
        String string = getString(StringDecryptor.decrypt(""), "");
        if (!l.equals(string)) {
            Logger.i(TAG, StringDecryptor.decrypt(""), string, l);
            // Clearing comes before writing the version, so the new version survives. For example,
            // stored "12" and current 13 clears everything and then stores "13".
            clear();
            putString(StringDecryptor.decrypt(""), l);
        }
    }

    public String getStoredVersion() {
        return getString(StringDecryptor.decrypt(""), "");
    }

    public String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    public void removeKey(String str) {
        this.prefs.remove(str);
    }

    public void clear() {
        this.prefs.clear();
    }

    public void putString(String str, String str2) {
        this.prefs.putString(str, str2);
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }
}
