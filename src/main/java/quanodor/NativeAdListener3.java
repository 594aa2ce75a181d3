package quanodor;

/** Events of a splash native ad. */
public interface NativeAdListener3 {
    void onAdShown();

    void onAdClosed();
}
