/*
 * Resolves identifier strings for a token and type, preferring values already held by LocalStore
 * or ConfigLookup. Otherwise it falls back to lazily filled fields of the shared AppInfo. getId
 * writes the Android ID into AppInfo's channel id before reading AppHelper's cached id.
 * getIdByType routes four recognised types to a region value read from app meta-data and cached in
 * AppInfo.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public abstract class IdProvider {
    public static String getId(Context context, String token, String type) {
        // The stored text is read twice, once to test it and once to return it; a non-empty value
        // skips the fallback.
        if (!TextUtils.isEmpty(LocalStore.getDescriptionText(token, type))) {
            return LocalStore.getDescriptionText(token, type);
        }
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return loadAndCacheId(context, token, type);
    }

    public static String getIdByType(Context context, String token, String idType) {
        // All four recognised types take the same path. Any other type is logged and returns an
        // empty string, and a null idType throws NullPointerException.
        if (idType.equals(StringDecryptor.decrypt(""))) {
            return getStoredId(context, token, idType);
        } else if (idType.equals(StringDecryptor.decrypt(""))) {
            return getStoredId(context, token, idType);
        } else if (idType.equals(StringDecryptor.decrypt(""))) {
            return getStoredId(context, token, idType);
        } else if (idType.equals(StringDecryptor.decrypt(""))) {
            return getStoredId(context, token, idType);
        } else {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + idType);
            return "";
        }
    }

    private static String loadAndCacheId(Context context, String token, String type) {
        // Returns "" when LocalStore reports the token and type inactive. Otherwise, if the cached
        // id is empty, the Android ID is written into AppInfo's channel id before the cached id is
        // read.
        if (LocalStore.isActive(token, type)) {
            if (TextUtils.isEmpty(AppHelper.getCachedId())) {
                String androidId = DeviceInfoProvider.getAndroidId(context);
                ConfigManager.getInstance().getAppInfo().setChannelId(androidId);
            }

            return AppHelper.getCachedId();
        } else {
            return "";
        }
    }

    private static String getStoredId(Context context, String token, String type) {
        if (!TextUtils.isEmpty(ConfigLookup.getSecondaryString(token, type))) {
            return ConfigLookup.getSecondaryString(token, type);
        } else {
            AppInfo cfgManager = ConfigManager.getInstance().getAppInfo();
            // The meta-data lookup runs only while the region is empty. A value that fails
            // Validators.checkLength is stored as "", so the region stays empty and the lookup
            // repeats on the next call.
            if (TextUtils.isEmpty(cfgManager.getRegion())) {
                String region = DeviceInfoProvider.getMetaDataChannel(context);
                if (!Validators.checkLength(StringDecryptor.decrypt(""), region, 256)) {
                    region = "";
                }

                cfgManager.setRegion(region);
            }

            return cfgManager.getRegion();
        }
    }
}
