package quanodor;

public class IronSourceState {
    public static BaseRewardedLoader activeRewardedAd;
    public static boolean rewardedInitialized;
    public static boolean interstitialInitialized;
}
