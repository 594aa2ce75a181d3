/*
 * Coordinates start-up and periodic preloading of ads through static state. init stores four keys
 * in the shared extras map, builds and reports four placement requests, saves the config, then
 * starts AdModuleManager and registers a callback. Each time that callback fires it stops if the
 * remote switch is off or if less than intervalMillis has passed since a timestamp kept in
 * preferences. Otherwise it stores the current time and, for each of two remote flags that is set,
 * preloads ads when the matching pool is empty. Calling init again replaces the config and the
 * extras.
 */
package quanodor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import defPackage.AdPlacement;
import defPackage.AdRequest2;
import defPackage.SdkInitializer;

public class AdManager3 {

    public static final String sdkName = StringDecryptor.decrypt("");
    private static AdConfig4 config;
    private static final String keyPrefix = StringDecryptor.decrypt("");
    private static final String keySuffix = StringDecryptor.decrypt("");

    /**
     * 2,700,000 ms is 45 minutes, the shortest gap allowed between two preload passes.
     */
    private static long intervalMillis = 2700000;
    public static HashMap<String, String> extras = new HashMap<>();

    public static void init(final AdConfig4 config, final Context context,
                            String adKey, String rewardedKey, String splashKey, String bannerKey) {
        storeParams(context, adKey, rewardedKey, splashKey, bannerKey);
        AdManager3.config = config;

        AdModuleManager bootstrap = AdModuleManager.getInstance(context);
        bootstrap.init();
        bootstrap.setListener(new ResultCallback2<ModuleEvent>() {
            @Override
            public void onResult(ModuleEvent result) {
                RemoteConfigPrefs remoteConfigPrefs = RemoteConfigPrefs.getInstance(context);
                if (!isEnabled(context)) {
                    return;
                }

                long interval = intervalMillis;
                long preTimeStamp = PrefsHelper.getLong6(context, StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), 0L);
                // elapsedRealtime counts from boot. Example: stamp 1,000,000 and now 2,000,000
                // gives 2,000,000 < 3,700,000, so the pass is skipped; from 3,700,000 on it runs.
                // A stamp of 0 lets the first pass through once uptime reaches 45 minutes.
                if (SystemClock.elapsedRealtime() < preTimeStamp + interval) {
                    return;
                }
                // The stamp is written before any preload starts, so a pass that fails still waits
                // a full interval before the next one.
                PrefsHelper.putLong(context, StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        SystemClock.elapsedRealtime()
                );
                PoolRegistry poolRegistry = PoolRegistry.getInstance();
                Pool pool;

                StringDecryptor.decrypt("");
                if (remoteConfigPrefs.isFlagD()) {
                    pool = poolRegistry.getPool(StringDecryptor.decrypt(""));
                    // size() first drops expired ads, so only live ads count here. getPool yields
                    // null for a key PoolRegistry did not register, so this key must be one of its
                    // four.
                    if (pool.size() <= 0) {
                        new RewardedAdStrategy().preloadAll(context, remoteConfigPrefs.getConfigI(), StringDecryptor.decrypt(""));
                    }
                }

                StringDecryptor.decrypt("");
                if (remoteConfigPrefs.isFlagE()) {
                    pool = poolRegistry.getPool(StringDecryptor.decrypt(""));
                    if (pool.size() <= 0) {
                        new InterstitialAdStrategy().preloadAll(context, remoteConfigPrefs.getConfigG(), StringDecryptor.decrypt(""));
                    }
                }
            }
        });
    }

    private static void storeParams(Context context, String adBridge, String postUrl, String cacheKey, String payloadFormat) {
        // Cleared first so a repeated init keeps no entries from an earlier call.
        extras.clear();
        extras.put(StringDecryptor.decrypt(""), adBridge);
        extras.put(StringDecryptor.decrypt(""), postUrl);

        extras.put(StringDecryptor.decrypt(""), cacheKey);
        extras.put(StringDecryptor.decrypt(""), payloadFormat);

        // buildAdInfo returns null when no alias resolves, so any of these four requests can reach
        // reportEvents as null.
        AdRequest2 requestInterstitial = buildAdInfo(context, AdPlacement.FULL_SCREEN, StringDecryptor.decrypt(""));
        AdRequest2 requestRewardedVideo = buildAdInfo(context, AdPlacement.FULL_SCREEN, StringDecryptor.decrypt(""));
        AdRequest2 requestNative = buildAdInfo(context, AdPlacement.NATIVE, StringDecryptor.decrypt(""));

        AdRequest2 requestBanner = buildAdInfo(context, AdPlacement.NATIVE, StringDecryptor.decrypt(""));
        SdkInitializer.reportEvents(requestInterstitial, requestRewardedVideo, requestNative, requestBanner);
    }

    /**
     * Resolves placementKey twice in ConfigStore: once to a settings key used for every
     * ConfigStore2 lookup, and once to an alias that the request must have.
     */
    public static AdRequest2 buildAdInfo(Context context, AdPlacement placement, String placementKey) {
        ConfigStore placementPrefs = ConfigStore.getInstance(context);
        ConfigStore2 adSettingsRegistry = ConfigStore2.getInstance(context);

        String datafileKey = placementPrefs.mapKey(placementKey);
        String placementAlias = placementPrefs.resolve(placementKey);
        // Without an alias no request is built and the caller gets null.
        if (TextUtils.isEmpty(placementAlias)) {
            return null;
        }

        AdRequest2.RequestBuilder2 builder = new AdRequest2.RequestBuilder2(placement, placementKey, placementAlias);
        // Every option comes from ConfigStore2 under the mapped key, not under the raw
        // placementKey.
        builder.setEnabled(adSettingsRegistry.isTracked(datafileKey))
                .setSkipCache(adSettingsRegistry.isHidden(datafileKey))
                .setCacheable(adSettingsRegistry.isEnabled(datafileKey))
                .setVisible(adSettingsRegistry.isDefaultOn(datafileKey))
                .setMaxDepth(adSettingsRegistry.getLevel(datafileKey))
                .setLabel(adSettingsRegistry.getLabel(datafileKey))
                .setMaxRetries(adSettingsRegistry.getType(datafileKey));
        // The priority is applied, together with the flag, only when the key is allowed; otherwise
        // the builder keeps its own default.
        if (adSettingsRegistry.isAllowed(datafileKey)) {
            builder.setFlag(true, adSettingsRegistry.getPriority(datafileKey));
        }
        return builder.build();
    }

    public static AdConfig4 getConfig() {
        return config;
    }

    /**
     * Reads the switch again on every call; nothing is cached here.
     */
    public static boolean isEnabled(Context context) {
        RemoteConfigPrefs configPrefs = RemoteConfigPrefs.getInstance(context);
        return configPrefs.isSwitchOn();
    }

    /**
     * Returns the live static map, so a caller's changes show up in later reads, and the next init
     * clears them.
     */
    public static HashMap<String, String> getExtras() {
        return extras;
    }
}
