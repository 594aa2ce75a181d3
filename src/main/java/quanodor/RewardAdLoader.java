package quanodor;

/** Loads full-screen ads into a pool. */
public interface RewardAdLoader {
    void load();

    void setListener(InterstitialAdSource listener);
}
