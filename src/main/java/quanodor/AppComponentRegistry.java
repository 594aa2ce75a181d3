/*
 * Fills ClassRegistry with the app's ad loader and its ad provider and adapter classes, each under
 * a key that StringDecryptor.decrypt returns at call time. registerAll makes all 37 registrations
 * in one pass and keeps no state of its own. What happens on a repeated key or a second call
 * depends on ClassRegistry.
 */
package quanodor;

/**
 * 注册所有组件类映射
 */
public class AppComponentRegistry {
    
    
    /**
     * Until this runs, none of these classes is registered by this method. Each key is worked out
     * afresh on every call.
     */
    public static void registerAll() {
        // The ad loader comes first; the calls after it register providers and adapters grouped by
        // network, one class per ad format.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdLoader4.class);
        // The next five classes belong to one network: rewarded, banner, native, small banner and
        // interstitial.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdMobRewardedProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdMobBannerProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdMobNativeProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdMobSmallBannerProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdMobInterstitialProvider.class);
        // The next five cover native banner, interstitial, banner, rewarded video and native.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), FacebookNativeBannerProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), InterstitialAdProvider2.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), FacebookBannerProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), FacebookRewardedVideoProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), FacebookNativeProvider.class);
        // These four adapters of one network cover interstitial, rewarded, native and banner.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), MoPubInterstitialAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), MoPubRewardedAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), MoPubNativeAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), MoPubBannerAdapter.class);
        // These four providers cover banner, native, rewarded and interstitial formats.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), BannerAdProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), NativeAdProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), RewardedAdProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), InterstitialAdProvider.class);
        // These five adapters of one network cover Mrec, interstitial, native, banner and video.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), StartAppMrecAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), StartAppInterstitialAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), StartAppNativeAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), StartAppBannerAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), StartAppVideoAdapter.class);
        // Smaller groups per network follow: interstitial and rewarded, video and rewarded,
        // interstitial and rewarded, then rewarded, interstitial and native.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdColonyInterstitialAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), AdColonyRewardedAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), UnityVideoAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), UnityRewardedAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), IronSourceInterstitialAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), IronSourceRewardedAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), VungleRewardedAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), VungleInterstitialAdapter.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), VungleNativeAdapter.class);
        // The last four providers, of one network, cover banner, native, interstitial and reward.
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), HuaweiBannerProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), HuaweiNativeProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), HuaweiInterstitialProvider.class);
        ClassRegistry.registerClass(StringDecryptor.decrypt(""), HuaweiRewardProvider.class);
    }
}
