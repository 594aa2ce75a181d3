package quanodor;

public class CurrentRewardAdHolder {
    public static BaseRewardAd current = null;
}
