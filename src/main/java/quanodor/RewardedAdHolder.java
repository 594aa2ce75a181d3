package quanodor;

public class RewardedAdHolder {
    public static AdLoader7 current;
    // The rewarded ad that is currently being shown
    public static AdLoader7 currentAd;
}
