/*
 * Bridges the facade to the SDK layer in defPackage. Each load builds an AdRequest3 with the slot
 * id as the builder's second argument. It then starts a request object that loads with no
 * callback, so a loaded ad goes to SdkInitializer.dispatchAction. Readiness checks, counts and
 * dispatch go to defPackage.AdManager, and the two getters fetch an SDK ad and wrap it. The
 * imported defPackage types InterstitialAd2, InterstitialLoader and NativeAdLoader2 shadow the
 * quanodor types of the same names in this file.
 */
package quanodor;

import defPackage.AdManager;
import defPackage.InterstitialAd2;
import defPackage.InterstitialLoader;
import defPackage.NativeAdLoader2;
import defPackage.SdkInitializer;

public class AdManager2 {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Hands the slot ids to SdkInitializer.removeKeys.
     */
    public static void configure(String... slotIds) {
        SdkInitializer.removeKeys(slotIds);
    }

    public static void loadInterstitialAd(String slotId, String extra) {
        AdRequest3 request = new AdRequest3.Builder("", slotId, extra)
                .build();
        new InterstitialAdRequest(FrameApp.getContext(), request).start();
    }

    public static boolean isInterstitialReady(String slotId) {
        // Interstitial readiness is answered by AdManager.isNativeReady. Each of the three ready
        // checks maps to a differently named AdManager method, so keep the pairings as written.
        return AdManager.isNativeReady(slotId);
    }

    public static boolean showAd(String slotId1, String slotId2, AdInstance instance) {
        // Casts the instance's underlying ad to AdWrapper; a null instance or another ad type
        // makes the call throw.
        return AdManager.tryDispatch(slotId1, slotId2, (AdWrapper) instance.getAd());
    }

    public static void loadRewardedAd(String slotId, String extra) {
        // Only rewarded requests set a timeout; the other loads leave the field at its default of
        // 0.
        AdRequest3 request = new AdRequest3.Builder("", slotId, extra)
                .setTimeout(10000L)
                .build();
        new RewardedAdRequest(FrameApp.getContext(), request).start();
    }

    public static boolean isRewardedReady(String slotId) {
        return AdManager.isFullscreenReady(slotId);
    }

    public static void loadNativeAd(String slotId, String extra) {
        AdRequest3 request = new AdRequest3.Builder("", slotId, extra)
                .build();
        new NativeAdRequest2(FrameApp.getContext(), request).start();
    }

    public static boolean isNativeReady(String slotId) {
        return AdManager.isBannerReady(slotId);
    }

    public static int getAdStatus(String slotId1) {
        return AdManager.getCount(slotId1);
    }

    public static RewardedAd getRewardedAd(String conflictSlot, String vacantSlot) {
        // Fetches an SDK ad for the two slots and wraps it; each call returns a new wrapper, or
        // null when the SDK returns none.
        InterstitialAd2 e = InterstitialLoader.loadInterstitial(conflictSlot, vacantSlot);
        if (e != null) {
            return new RewardedAdWrapper(e);
        }
        return null;
    }

    public static NativeAd2 getNativeAd(String slot1, String slot2) {
        // Fully qualified because the unqualified NativeAd2 in this file is the quanodor interface
        // returned here.
        defPackage.NativeAd2 e = NativeAdLoader2.loadNativeAd(slot1, slot2);

        if (e != null) {
            return new NativeAdWrapper2(e);
        }
        return null;
    }
}
