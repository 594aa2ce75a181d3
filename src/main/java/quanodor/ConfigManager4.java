/*
 * Holds one lazily created Config whose EventLogger2 settings are shared across the app.
 * getInstance and getSettings both create it on first use under the class lock, and validate fails
 * until setSettings has stored a non-null value.
 */
package quanodor;

import android.content.Context;

public class ConfigManager4 {
    static Config config;

    public ConfigManager4() {
    }

    /**
     * Being static synchronized, this locks ConfigManager4.class, the same monitor getInstance
     * uses.
     */
    private static synchronized Config createInstance() {
        if (ConfigManager4.config == null) {
            ConfigManager4.config = new ConfigManager4.Config();
        }
        return ConfigManager4.config;
    }

    /**
     * Checks once without the lock and again inside it, so only the first callers synchronize.
     */
    public static ConfigManager4.Config getInstance(Context context) {
        if (ConfigManager4.config == null) {
            synchronized (ConfigManager4.class) {
                if (ConfigManager4.config == null) {
                    ConfigManager4.config = new ConfigManager4.Config();
                }
            }
        }

        return ConfigManager4.config;
    }

    /**
     * Returns null until setSettings has been called on the shared Config.
     */
    public static EventLogger2 getSettings() {
        return createInstance().settings;
    }

    public static void validate() throws Exception {
        if(config == null || config.settings == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    public static class Config {
        EventLogger2 settings;

        public Config() {
        }

        public ConfigManager4.Config setSettings(EventLogger2 settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Checks the static shared config, not this instance, so a separately constructed Config
         * with settings still fails.
         */
        public void check() throws Exception {
            ConfigManager4.validate();
        }
    }
}
