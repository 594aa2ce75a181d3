/*
 * Forwards int and string lookups to the provider registered in ConfigProviderHolder, and returns
 * the caller's default when none is registered.
 */
package quanodor;

import android.content.Context;

public class DefaultConfigProvider implements ConfigProviderHolder.ConfigProvider {

    public static final String TAG = StringDecryptor.decrypt("");

    @Override
    public int getInt(Context context, String key, int defValue) {
        // The holder is read on each call, so a provider set later takes effect without rebuilding
        // this object.
        ConfigProviderHolder.ConfigProvider provider = ConfigProviderHolder.getProvider();
        if (provider != null) {
            return provider.getInt(context, key, defValue);
        }
        return defValue;
    }

    @Override
    public String getString(Context context, String key, String defValue) {
        ConfigProviderHolder.ConfigProvider provider = ConfigProviderHolder.getProvider();
        if (provider != null) {
            return provider.getString(context, key, defValue);
        }
        return defValue;
    }
}
