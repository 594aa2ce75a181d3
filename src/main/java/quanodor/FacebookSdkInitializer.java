/*
 * Initializes Audience Network at most once per check. initializeIfNeeded starts initialization,
 * with this class as listener, only when the SDK reports it is not initialized yet, and
 * onInitialized ignores the result.
 */
package quanodor;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookSdkInitializer implements AudienceNetworkAds.InitListener {
    public static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    public static void initializeIfNeeded(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new FacebookSdkInitializer()).initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {

    }
}
