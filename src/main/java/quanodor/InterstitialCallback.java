/*
 * Narrows AdCallback to interstitial instances for InterstitialAdLoader.
 */
package quanodor;

public interface InterstitialCallback extends AdCallback<InterstitialAd2> {

    void onAdLoaded(InterstitialAd2 instance);

}
