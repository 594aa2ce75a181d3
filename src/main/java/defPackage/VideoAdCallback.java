package defPackage;

/**
 * The callback the rewarded and interstitial wrappers hand to an ad: loaded (the ad is up), shown and closed, and the
 * reward event; they stand for the ad events visible, hidden and shown of {@link AdCallback}.
 */
public interface VideoAdCallback extends AdCallback {
    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

    @Override
    default void onVisible() {
        onAdLoaded();
    }

    @Override
    default void onHidden() {
        onAdShown();
    }

    @Override
    default void onShown() {
        onAdClosed();
    }
}
