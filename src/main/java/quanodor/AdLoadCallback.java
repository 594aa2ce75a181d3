/*
 * Receives AdPreloader's results: loaded ad, refused or failed load, clicks.
 */
package quanodor;

public interface AdLoadCallback {

    void onAdLoaded(NativeAd2 ad);

    void onLoadFailed();

    void onAdExpired();
}
