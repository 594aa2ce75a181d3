package quanodor;

public class RewardedAdHolder {
    // The rewarded ad that is currently being shown
    public static AdLoader7 currentAd;
}
