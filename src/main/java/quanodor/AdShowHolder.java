package quanodor;

// Loaders whose Unity ad is currently being shown, used to route Unity callbacks.
public class AdShowHolder {
    public static AbstractAdLoader currentInterstitialPresenter;
    public static AdLoader7 currentRewardedPresenter;
}
