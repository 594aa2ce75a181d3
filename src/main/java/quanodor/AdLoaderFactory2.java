package quanodor;

import defPackage.AdConfig2;
import defPackage.AdParams;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import defPackage.BannerConfig;
import defPackage.VideoOptions2;

/**
 * Keeps one loader per unit id so repeated requests reuse the same instance.
 */
public class AdLoaderFactory2 {

    private static Map<String, AdLoader6> loaderCache = new ConcurrentHashMap<>();

    /**
     * Returns the cached loader for the unit id or creates a new one.
     */
    public static DirectAdLoader obtainLoader(Context context, String unitId, VideoOptions2 options) {
        synchronized (StringDecryptor.decrypt("")) {
            if (loaderCache.containsKey(unitId)) {
                AdLoader6 existing = loaderCache.get(unitId);
                if (existing instanceof DirectAdLoader) {
                    return (DirectAdLoader) existing;
                }
            }
            DirectAdLoader freshLoader = new DirectAdLoader(context, unitId, options);
            loaderCache.put(unitId, freshLoader);
            return freshLoader;
        }
    }

    /**
     * Returns the cached loader for the unit id or creates a new one.
     */
    public static SplashLoader obtainLoader(Context context, String unitId, AdParams params) {
        synchronized (StringDecryptor.decrypt("")) {
            if (loaderCache.containsKey(unitId)) {
                AdLoader6 existing = loaderCache.get(unitId);
                if (existing instanceof SplashLoader) {
                    return (SplashLoader) existing;
                }
            }
            SplashLoader freshLoader = new SplashLoader(context, unitId, params);
            loaderCache.put(unitId, freshLoader);
            return freshLoader;
        }
    }

    /**
     * Returns the cached loader for the unit id or creates a new one.
     */
    public static RewardLoader obtainLoader(Context context, String unitId, AdConfig2 config) {
        synchronized (StringDecryptor.decrypt("")) {
            if (loaderCache.containsKey(unitId)) {
                AdLoader6 existing = loaderCache.get(unitId);
                if (existing instanceof RewardLoader) {
                    return (RewardLoader) existing;
                }
            }
            RewardLoader freshLoader = new RewardLoader(context, unitId, config);
            loaderCache.put(unitId, freshLoader);
            return freshLoader;
        }
    }

    /**
     * Returns the cached loader for the unit id or creates a new one.
     */
    public static InterstitialLoader2 obtainLoader(Context context, String unitId, BannerConfig config) {
        synchronized (StringDecryptor.decrypt("")) {
            if (loaderCache.containsKey(unitId)) {
                AdLoader6 existing = loaderCache.get(unitId);
                if (existing instanceof InterstitialLoader2) {
                    return (InterstitialLoader2) existing;
                }
            }
            InterstitialLoader2 freshLoader = new InterstitialLoader2(context, unitId, config);
            loaderCache.put(unitId, freshLoader);
            return freshLoader;
        }
    }
}
