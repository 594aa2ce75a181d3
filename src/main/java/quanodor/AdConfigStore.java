/*
 * Resolves ad settings in two layers: a value stored through the inherited getters supplies the
 * default, and DefaultConfigProvider may override it for a given key. A singleton built on the
 * application context serves isEnabled, which reads an on/off switch, and getRegion, which reads a
 * region string with a fallback.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class AdConfigStore extends LegacyReporter {
    private static final String CONFIG_NAME = StringDecryptor.decrypt("");
    public static final String KEY_A = StringDecryptor.decrypt("");
    public static final String KEY_D = StringDecryptor.decrypt("");
    public static final String KEY_E = StringDecryptor.decrypt("");
    private static final String SWITCH_GROUP = StringDecryptor.decrypt("");
    private static final String REGION_GROUP = StringDecryptor.decrypt("");
    public static final String KEY_F = StringDecryptor.decrypt("");
    public static final String KEY_G = StringDecryptor.decrypt("");
    private static final String SWITCH_KEY = StringDecryptor.decrypt("");
    private static final String REGION_KEY = StringDecryptor.decrypt("");
    private Context appContext;
    private DefaultConfigProvider provider;
    private static volatile AdConfigStore instance;

    private AdConfigStore(Context context) {
        super(context, StringDecryptor.decrypt(""));
        this.appContext = context.getApplicationContext();
        this.provider = new DefaultConfigProvider();
    }

    public static AdConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigStore.class) {
                instance = new AdConfigStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    public int getIntConfig(String group, String key, int def) {
        // The stored int under group, or def when it is absent, becomes the default the provider
        // uses for key. The provider's value is returned when it has one.
        int tmp = getInt(group, def);
        int value = provider.getInt(appContext, key, tmp);
        return value;
    }

    public String getStringConfig(String group, String key, String def) {
        String tmp = getConfigValue(group, def);
        String value = provider.getString(appContext, key, tmp);
        return value;
    }

    public String getConfigValue(String key, String def) {
        // A null or empty stored string falls back to def.
        String value = getString(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    public boolean isEnabled() {
        // Values outside 0..1 count as enabled
        final int value = getIntConfig(SWITCH_GROUP, SWITCH_KEY, 1);
        // For example, 0 gives false, while 1, 2 and -1 all give true. The default of 1 means an
        // unset switch reads as on.
        return (value < 0 || value > 1 ? 1 : value) == 1;
    }

    public String getRegion() {
        String tmp = getStringConfig(REGION_GROUP, REGION_KEY, StringDecryptor.decrypt(""));
        // An empty result from both layers is replaced by the fixed fallback string, so callers
        // such as ConfigManager7.isChanged get a non-null value.
        return TextUtils.isEmpty(tmp) ? StringDecryptor.decrypt("") : tmp;
    }
}
