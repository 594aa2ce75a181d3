package quanodor;

/** What AdLoadManager hears of the ad it waits for: ready, failed, shown and dismissed. */
public interface NativeAdCallback {
    void onReady();

    void onError(AdError2 error);

    void onShown();

    void onDismiss();
}
