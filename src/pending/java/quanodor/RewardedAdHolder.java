package quanodor;

public class RewardedAdHolder {
    public static AdLoader7 current;
}
