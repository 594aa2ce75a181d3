/*
 * Receives an ad's loaded, shown and closed events, forwarded by the wrappers from SDK callbacks.
 */
package quanodor;

public interface AdListener3 {
    void onAdLoaded();

    void onAdClosed();

    void onAdShown();
}
