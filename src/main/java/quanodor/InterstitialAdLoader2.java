package quanodor;

/** Loads native ads into a pool. */
public interface InterstitialAdLoader2 {
    void load();

    void setListener(NativeAdSource listener);
}
