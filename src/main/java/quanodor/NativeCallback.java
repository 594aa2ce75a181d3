/*
 * Narrows AdCallback to native instances for NativeAdLoader2.
 */
package quanodor;

public interface NativeCallback extends AdCallback<NativeAd2> {
    void onAdLoaded(NativeAd2 instance);
}
