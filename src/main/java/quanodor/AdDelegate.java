/*
 * Static facade in which every method forwards to AdManager2, either directly or through another
 * method of this class. The first group mirrors AdManager2 one to one. The aliases after the
 * existing note map the names other components use onto those same operations, so changing a core
 * method changes every alias that routes through it. No state is held here.
 */
package quanodor;

public class AdDelegate {
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Passes the ids straight through as the varargs array; a call with no arguments passes an
     * empty array.
     */
    public static void configure(String... placementId) {
        AdManager2.configure(placementId);
    }

    public static void loadRewardedAd(String unitId, String placementId) {
        AdManager2.loadRewardedAd(unitId, placementId);
    }

    public static boolean isRewardedReady(String placementId) {
        return AdManager2.isRewardedReady(placementId);
    }

    /**
     * AdManager2.showAd casts instance.getAd() to AdWrapper, so the instance must be non-null and
     * wrap that type, or the call throws.
     */
    public static boolean showAd(String placementId, String adId, AdInstance instance) {
        return AdManager2.showAd(placementId, adId, instance);
    }

    public static void loadInterstitialAd(String unitId, String placementId) {
        AdManager2.loadInterstitialAd(unitId, placementId);
    }

    public static boolean isInterstitialReady(String placementId) {
        return AdManager2.isInterstitialReady(placementId);
    }

    public static void loadNativeAd(String unitId, String placementId) {
        AdManager2.loadNativeAd(unitId, placementId);
    }

     public static boolean isNativeReady(String placementId) {
        return AdManager2.isNativeReady(placementId);
    }

    /**
     * The value is whatever AdManager.getCount returns for the slot.
     */
    public static int getAdStatus(String placementId) {
        return AdManager2.getAdStatus(placementId);
    }

    public static RewardedAd getRewardedAd(String unitId, String placementId) {
        return AdManager2.getRewardedAd(unitId, placementId);
    }

    public static NativeAd2 getNativeAd(String unitId, String placementId) {
        return AdManager2.getNativeAd(unitId, placementId);
    }

    // the names the pools, caches and loaders call these by
    public static void preload(String... placementIds) {
        configure(placementIds);
    }

    /**
     * Answers with the interstitial readiness check.
     */
    public static boolean isCached(String placementId) {
        return isInterstitialReady(placementId);
    }

    /**
     * Starts an interstitial load and reports no result; readiness is read later through isCached
     * or isInterstitialReady.
     */
    public static void storeValue(String unitId, String placementId) {
        loadInterstitialAd(unitId, placementId);
    }

    /**
     * This two-argument overload starts an interstitial load, exactly like storeValue; the
     * three-argument showAd is the one that dispatches an ad.
     */
    public static void showAd(String unitId, String placementId) {
        loadInterstitialAd(unitId, placementId);
    }

    /**
     * Same check as isNativeReady.
     */
    public static boolean isAvailable(String placementId) {
        return isNativeReady(placementId);
    }

    public static NativeAd2 createAd(String unitId, String placementId) {
        return getNativeAd(unitId, placementId);
    }

    /**
     * Starts a native ad load.
     */
    public static void resetValue(String unitId, String placementId) {
        loadNativeAd(unitId, placementId);
    }

    public static int countValue(String placementId) {
        return getAdStatus(placementId);
    }

    public static boolean isRewardedAvailable(String placementId) {
        return isRewardedReady(placementId);
    }

    /**
     * Like getCachedAd below, returns a new RewardedAdWrapper on each call, or null when the SDK
     * loader has no ad.
     */
    public static RewardedAd createRewardedAd(String unitId, String placementId) {
        return getRewardedAd(unitId, placementId);
    }

    public static RewardedAd getCachedAd(String unitId, String placementId) {
        return getRewardedAd(unitId, placementId);
    }

    /**
     * Starts a rewarded ad load.
     */
    public static void resetAltValue(String unitId, String placementId) {
        loadRewardedAd(unitId, placementId);
    }

    /**
     * putItem and recordAd both dispatch through the three-argument showAd and return its result.
     */
    public static boolean putItem(String placementId, String adId, AdInstance instance) {
        return showAd(placementId, adId, instance);
    }

    public static boolean recordAd(String placementId, String adId, AdInstance instance) {
        return showAd(placementId, adId, instance);
    }
}
