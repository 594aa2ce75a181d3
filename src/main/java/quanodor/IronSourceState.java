/*
 * Process-wide state shared by the IronSource adapters: the rewarded loader currently being shown
 * and separate once-only SDK init flags for rewarded and interstitial units.
 */
package quanodor;

public class IronSourceState {
    public static AdLoader7 activeRewardedAd;
    public static boolean rewardedInitialized;
    public static boolean interstitialInitialized;
}
