/*
 * Holds one process-wide AdConfigBuilder that callers obtain through init, fill with setters and
 * then validate with build. Each call to init also calls AdBridgeBase.init with the given context.
 * getAnalytics and getCallback read the shared builder, creating an empty one if none exists, so
 * they return null until the matching setter has run. checkConfig, which build calls, throws
 * unless the builder exists and its availability, analytics sink and listener are all set.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

public class AdConfigHolder2 {

    static AdConfigBuilder config;

    public static void checkConfig() throws Exception {
        if (config == null
                || config.availability == null
                || config.analyticsSink == null
                || config.listener == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    private synchronized static AdConfigBuilder instance() {
        if (config == null) {
            config = new AdConfigBuilder();
        }
        return config;
    }


    /**
     * Calling init again returns the same builder, so values already set are kept.
     */
    public static AdConfigBuilder init(Context context) {
        if (config == null) {
            synchronized (AdConfigHolder2.class) {
                if (config == null) {
                    config = new AdConfigBuilder();
                }
            }
        }
        AdBridgeBase.init(context);
        return config;
    }

    public static EventLogger2 getAnalytics() {
        return instance().analyticsSink;
    }

    public static AdAvailability getCallback() {
        return instance().availability;
    }

    public static class AdConfigBuilder {
        EventLogger2 analyticsSink;
        AdAvailability availability;
        AdListener2 listener;


        public AdConfigBuilder setListener(AdListener2 listener) {
            this.listener = listener;
            return this;
        }

        /** The analytics sink under the name the initializer gives it. */
        public AdConfigBuilder setListener(EventLogger2 analytics) {
            return setAnalytics(analytics);
        }

        /**
         * A device-info provider is stored in the listener slot. It replaces any AdListener2 set
         * earlier and satisfies the listener check in checkConfig.
         */
        public AdConfigBuilder setDeviceInfoProvider(DeviceInfoProvider provider) {
            this.listener = provider;
            return this;
        }

        public AdConfigBuilder setAnalytics(EventLogger2 analytics) {
            this.analyticsSink = analytics;
            return this;
        }

        public AdConfigBuilder setAvailability(AdAvailability availability) {
            this.availability = availability;
            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }

        /** Puts the device's details into an ad request's JSON. */
        public interface DeviceInfoProvider extends AdListener2 {
            void putDeviceInfo(JSONObject json) throws JSONException;
        }

    }
}
