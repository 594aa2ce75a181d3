/*
 * Holds one lazily created, process-wide FileConfig for account endpoint settings, built from the
 * application context so that no Activity is held. getInstance uses double-checked locking on the
 * class around the static instance. reinit replaces the instance under the same lock whether or
 * not one exists, so callers that kept an older reference go on reading the old object.
 */
package quanodor;

import android.content.Context;

public class AccountSdk extends FileConfig
{
    private static final String CORE_URL_KEY = StringDecryptor.decrypt("");

    private static final String ENDPOINT_KEY = StringDecryptor.decrypt("");

    private static final String TIMEOUT_KEY = StringDecryptor.decrypt("");

    public static final String PREFS_NAME = StringDecryptor.decrypt("");

    private static final String LOCALE_KEY = StringDecryptor.decrypt("");

    private static final String REGION_KEY = StringDecryptor.decrypt("");

    private static final String FALLBACK_URL_KEY = StringDecryptor.decrypt("");

    private static AccountSdk instance;

    public static AccountSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdk.class) {
                if (instance == null) {
                    // The enabled flag comes from SdkGlobals.isEnabledByDefault and is passed
                    // through the constructor's boolean parameter, named instance, to FileConfig.
                    instance = new AccountSdk(context.getApplicationContext(), SdkGlobals.isEnabledByDefault());
                }
            }
        }
        return instance;
    }

    public AccountSdk(Context context, boolean instance) {
        super(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), instance);
    }

    public String getCoreUrl() {
        // When nothing is saved under CORE_URL_KEY, the core URL from the SdkGlobals store
        // configuration is used.
        return getString(CORE_URL_KEY, SdkGlobals.getStoreConfig().getCoreUrl());
    }

    public String getFallbackUrl() {
        return getString(FALLBACK_URL_KEY, "");
    }

    public static void reinit(Context context) {
        synchronized (AccountSdk.class) {
            instance = new AccountSdk(context.getApplicationContext(), SdkGlobals.isEnabledByDefault());
        }
    }
}
