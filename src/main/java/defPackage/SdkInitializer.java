/*
 * A thin facade over AdManager. initialize resolves the application context, runs
 * FacebookSdkInitializer.initializeIfNeeded and supplies DefaultKeywords as the channel list; the
 * other methods forward their arguments directly.
 */
package defPackage;

import android.app.Application;
import android.content.Context;

import quanodor.StringDecryptor;
import quanodor.FacebookSdkInitializer;

public class SdkInitializer {

    public static final String DEFAULT_TAG = StringDecryptor.decrypt("");

    public static void initialize(Application application, AdConfig3 config, String tag, AdListener2 adListener) {
        // A null application throws before any initialisation starts.
        if (application == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        Context context = application.getApplicationContext();
        initializeWithContext(context, application, config, tag, adListener);
    }

    public static void initializeWithContext(Context context, Application application, AdConfig3 config, String tag, AdListener2 adListener) {
        // Runs before AdManager.initialize, and so also runs on repeat calls that AdManager then
        // ignores.
        FacebookSdkInitializer.initializeIfNeeded(context);
        AdManager.initialize(context, application, config, DefaultKeywords.getDefaultKeywords(), tag, adListener);
    }

    public static void setContext(Context context) {
        AdManager.initConsent(context);
    }

    public static void reportEvents(AdRequest2... requests) {
        AdManager.sendRequests(requests);
    }

    public static void removeKeys(String... keys) {
        AdManager.dispatchKeys(keys);
    }

    /**
     * Returns whether AdManager filed the ad with a cache handler.
     */
    public static boolean dispatchAction(String key, String channel, quanodor.AdWrapper ad) {
        return AdManager.tryDispatch(key, channel, ad);
    }

}
