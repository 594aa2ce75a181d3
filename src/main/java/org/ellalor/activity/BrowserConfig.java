/*
 * Process-wide settings store built on FileConfig, created lazily by getInstance from the
 * application context. Its readers return a URL list split on a fixed separator, a count that
 * defaults to 0, and a flag that is true only when the stored string equals a fixed value.
 */
package org.ellalor.activity;

import android.content.Context;
import android.text.TextUtils;

import quanodor.FileConfig;
import quanodor.StringDecryptor;
import quanodor.SdkGlobals;

public class BrowserConfig extends FileConfig {
    private static BrowserConfig INSTANCE;
    public static final String PREF_NAME = StringDecryptor.decrypt("");
    public static final String KEY_URL = StringDecryptor.decrypt("");
    public static final String KEY_URL_LIST = StringDecryptor.decrypt("");
    public static final String KEY_COUNT = StringDecryptor.decrypt("");
    public static final String KEY_FLAG = StringDecryptor.decrypt("");

    public BrowserConfig(Context context, boolean z) {
        super(context,StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), z);
    }

    public static BrowserConfig getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (BrowserConfig.class) {
                if (INSTANCE == null) {
                    // Only the first call's context and default setting take effect; later calls
                    // get the same instance and their context is ignored.
                    INSTANCE = new BrowserConfig(context.getApplicationContext(), SdkGlobals.isEnabledByDefault());
                }
            }
        }
        return INSTANCE;
    }

    public String[] getUrlList() {
        String string = getString(KEY_URL_LIST, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(string)) {
            return string.split(StringDecryptor.decrypt(""));
        }
        // A missing or empty stored value gives null rather than an empty array, so callers must
        // check for null.
        return null;
    }

    public int getCount() {
        return getInt(KEY_COUNT, 0);
    }

    public boolean isFlagSet() {
        // TextUtils.equals tolerates null on either side, so a missing key simply compares against
        // the fallback string.
        return TextUtils.equals(getString(KEY_FLAG, StringDecryptor.decrypt("")), StringDecryptor.decrypt(""));
    }
}
