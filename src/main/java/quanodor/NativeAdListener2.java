/*
 * Reports when a native ad is shown or clicked.
 */
package quanodor;

public interface NativeAdListener2 {
    void onAdShown();

    void onAdClicked();
}
