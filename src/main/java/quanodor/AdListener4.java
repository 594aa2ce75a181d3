package quanodor;

/** Told what happens to a pooled full-screen ad. */
public interface AdListener4 {
    default void onAdLoaded() {
    }

    default void onAdShown() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }
}
