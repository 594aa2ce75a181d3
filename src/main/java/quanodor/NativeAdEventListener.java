/*
 * Callbacks for a native ad being loaded, shown, clicked and closed.
 */
package quanodor;

public interface NativeAdEventListener {
    public void onNativeAdLoaded(AdError2 error);

    public void onNativeAdShown();

    public void onNativeAdClicked();

    public void onNativeAdClosed();
}
