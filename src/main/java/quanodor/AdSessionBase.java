/*
 * Abstract entry point for ad sessions. createSession requires the SDK to be initialized and both
 * arguments to be non-null, then always returns an AdSession, which the casts in
 * ImpressionSessionWrapper and VideoEvents depend on.
 */
package quanodor;

import android.view.View;

public abstract class AdSessionBase {
    public static AdSessionBase createSession(AdConfig2 adConfig2, AdSessionContext adSessionContext) {
        Preconditions2.checkInitialized();
        Preconditions2.checkNotNull(adConfig2, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNull(adSessionContext, StringDecryptor.decrypt(""));
        
        return new AdSession(adConfig2, adSessionContext);
    }

    public abstract void addFriendlyObstruction(View view);

    public abstract void finish();

    public abstract void registerAdView(View view);

    public abstract void sendMessage(AdEvent adEvent, String launchId);

    public abstract void start();
}
