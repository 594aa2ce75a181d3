package quanodor;

import android.content.Context;
import android.text.TextUtils;

/** Loads an ad of a placement through the configured AdFactory's native loader into the pool of a format. */
public class InterstitialAdStrategy {

    /** Starts the load; returns how long it may take (the config's timeout), or 0 when nothing starts. */
    public long preloadAll(Context context, String placementId, String format) {
        AdConfig4 config = AdManager3.getConfig();
        final Pool pool = PoolRegistry.getInstance().getPool(format);
        if (config == null || config.factory == null || pool == null || TextUtils.isEmpty(placementId)) {
            return 0L;
        }
        InterstitialAdLoader2 loader = config.factory.createLoader(context, placementId, format);
        if (loader == null) {
            return 0L;
        }
        loader.setListener(new NativeAdSource() {
            @Override
            public void onAdLoaded(NativeAd3 ad) {
                if (ad != null) {
                    pool.add(ad);
                }
            }

            @Override
            public void setListener(AdError3 listener) {
            }
        });
        loader.load();
        return config.timeoutMillis;
    }
}
