/*
 * Holds one process-wide ConfigBuilder carrying two providers. init creates it under a class lock
 * and passes the Context to ContextInitializer only on that first creation. The two getters
 * instead lazily create an empty builder, so if a getter runs before init, init later finds a
 * builder and never calls ContextInitializer.init. checkConfig throws unless the stored builder
 * has both providers set.
 */
package quanodor;

import android.content.Context;

public class ConfigManager6 {
    static ConfigBuilder config;

    public static class ConfigBuilder {
        EventLogger2 primaryProvider;
        NetHeaderCallback secondaryProvider;

        public ConfigBuilder setSecondaryProvider(NetHeaderCallback provider) {
            this.secondaryProvider = provider;
            return this;
        }

        public ConfigBuilder setPrimaryProvider(EventLogger2 provider) {
            this.primaryProvider = provider;
            return this;
        }


        /**
         * Checks the shared static builder rather than this instance, so it only passes for the
         * builder stored by init or the getters.
         */
        public void validate() throws Exception {
            checkConfig();
        }
    }


    public static void checkConfig() throws Exception {
        if (config == null || config.primaryProvider == null || config.secondaryProvider == null) {
            throw new Exception(StringDecryptor.decrypt(""));

        }
    }

    private static synchronized ConfigBuilder getOrCreateConfig() {
        if (config == null) {
            config = new ConfigBuilder();
        }
        return config;
    }


    public static ConfigBuilder init(Context context) {
        if (config == null) {
            // The second test inside the lock keeps two racing threads from each creating a
            // builder and initializing the context twice.
            synchronized (ConfigManager6.class) {
                if (config == null) {
                    config = new ConfigBuilder();
                    ContextInitializer.init(context);
                }
            }
        }
        return config;
    }

    public static NetHeaderCallback getProvider() {
        return getOrCreateConfig().secondaryProvider;
    }

    public static EventLogger2 getDelegateProvider() {
        return getOrCreateConfig().primaryProvider;
    }

}
