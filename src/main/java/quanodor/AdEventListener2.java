package quanodor;

public interface AdEventListener2 {
    public void onAdLoaded(AdError2 error);

    public void onAdShown();

    public void onAdClicked();

    public void onAdClosed();
}
