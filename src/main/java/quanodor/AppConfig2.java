/*
 * Holds one process-wide Builder that carries a SessionStore and an EventLogger2. init creates the
 * Builder and stores the Android context, and callers then fill it through the setters.
 * checkConfigured throws until both fields are set. The getters create an empty Builder if init
 * has not run, so they return null instead of failing.
 */
package quanodor;

import android.content.Context;

public class AppConfig2 {

    static Builder builder;

    public static class Builder {
        SessionStore settings;
        EventLogger2 client;

        public Builder setSettings(SessionStore settings) {
            this.settings = settings;
            return this;
        }

        public Builder setClient(EventLogger2 client) {
            this.client = client;
            return this;
        }

        public void validate() throws Exception {
            checkConfigured();
        }
    }

    public static void checkConfigured() throws Exception {
        if (builder == null || builder.client == null || builder.settings == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    private static synchronized Builder getOrCreateBuilder() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public static Builder init(Context context) {
        // The outer test skips locking once the Builder exists; the inner test stops two threads
        // that both passed the outer test from each making one.
        if (builder == null) {
            synchronized (AppConfig2.class) {
                if(builder == null) {
                    builder = new Builder();
                }
            }
        }
        AppContextHolder6.setAppContext(context);
        return builder;
    }

    public static SessionStore getSettings() {
        return getOrCreateBuilder().settings;
    }

    public static EventLogger2 getClient() {
        return getOrCreateBuilder().client;
    }
}
