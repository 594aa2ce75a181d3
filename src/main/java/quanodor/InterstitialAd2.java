/*
 * Interstitial ad handle adding listener, show, destroy and ad id to AdInstance state.
 */
package quanodor;

public interface InterstitialAd2 extends AdInstance {
    void setAdListener(InterstitialAdListener2 listener);

    void show();

    void destroy();

    String getAdId();
}
