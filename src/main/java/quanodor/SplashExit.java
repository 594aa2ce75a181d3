/*
 * Ends a splash screen. In REWARD_FIRST with isFlagD on, it first tries an exit-time pooled ad and
 * calls requestFinish only if none shows. In every other case it calls requestFinish directly. The
 * host activity, read before any show call, is finished either way if still held.
 */
package quanodor;

import android.content.Context;

import defPackage.ActivityHost;

public class SplashExit {
    public static final String TAG = StringDecryptor.decrypt("");

    public static void handleExit(Context ctx) {
        RemoteConfigPrefs conf = RemoteConfigPrefs.getInstance(ctx);
        ChannelType type = conf.getChannelType();
        AdManager4 manager = AdManager4.getInstance(ctx);
        ActivityHost host = manager.getActivity();

        if (type == ChannelType.REWARD_FIRST && conf.isFlagD()) {
            boolean shown = manager.tryShowInterstitial(true);
            if (!shown) {
                manager.requestFinish();
            }
            if (host != null) {
                host.finish();
            }
        } else {
            manager.requestFinish();
            if (host != null) {
                host.finish();
            }
        }
    }
}
