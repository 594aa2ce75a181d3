/*
 * Keeps one process-wide ConfigProvider in a static field; getProvider returns null until
 * setProvider has been called.
 */
package quanodor;

import android.content.Context;

public class ConfigProviderHolder {
    private static ConfigProvider provider;

    public static ConfigProvider getProvider() {
        return provider;
    }

    public static void setProvider(ConfigProvider provider) {
        ConfigProviderHolder.provider = provider;
    }


    public interface ConfigProvider {
        String getString(Context context, String key, String defValue);

        int getInt(Context context, String key, int defValue);
    }
}
