package quanodor;

/** Events of a splash native ad. */
public interface NativeAdListener3 {
    void onAdShown();

    void onAdClosed();

    /** Clicks are told too (NativeAdWrapper); most splash listeners ignore them. */
    default void onAdClicked() {
    }
}
