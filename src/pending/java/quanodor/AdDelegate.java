package quanodor;

public class AdDelegate {
    public static final String TAG = StringDecryptor.decrypt("");

    public static void configure(String... placementId) {
        AdManager2.configure(placementId);
    }

    public static void loadRewardedAd(String unitId, String placementId) {
        AdManager2.loadRewardedAd(unitId, placementId);
    }

    public static boolean isRewardedReady(String placementId) {
        return AdManager2.isRewardedReady(placementId);
    }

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

    public static int getAdStatus(String placementId) {
        return AdManager2.getAdStatus(placementId);
    }

    public static RewardedAd getRewardedAd(String unitId, String placementId) {
        return AdManager2.getRewardedAd(unitId, placementId);
    }

    public static NativeAd2 getNativeAd(String unitId, String placementId) {
        return AdManager2.getNativeAd(unitId, placementId);
    }
}
