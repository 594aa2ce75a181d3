/*
 * Callbacks reporting an ad's error, shown, loaded and closed events.
 */
package quanodor;

public interface AdEventListener2 {
    public void onAdError(AdError2 error);

    public void onAdShown();

    public void onAdLoaded();

    public void onAdClosed();
}
