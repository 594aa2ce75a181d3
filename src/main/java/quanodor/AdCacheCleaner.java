/*
 * Resets a fixed set of ad cache entries. Each key string is decrypted and resolved through the
 * context's ConfigStore into a cache key, then passed to AdDelegate with an empty value. The two
 * methods differ only in the key set and in which AdDelegate reset call they use.
 */
package quanodor;

import android.content.Context;

public class AdCacheCleaner {

    public static void clearAllCaches(Context context) {
        String[] keys = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        String cacheKey;
        for (String str : keys) {
            cacheKey = ConfigStore.getInstance(context).resolve(str);

            AdDelegate.resetValue(cacheKey, "");

        }
    }

    public static void clearSecondaryCaches(Context context) {
        String[] keys = new String[]{StringDecryptor.decrypt("")};
        String cacheKey;
        for (String str : keys) {
            cacheKey = ConfigStore.getInstance(context).resolve(str);

            AdDelegate.resetAltValue(cacheKey, "");
        }

    }

}
