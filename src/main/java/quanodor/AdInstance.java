package quanodor;

public interface AdInstance<AD> {
    boolean isLoaded();

    boolean isClosed();

    boolean isReady();

    AD getAd();

    // the state names the caches, pools and cards ask: expired and destroyed when no longer loaded or ready,
    // shown, used and invalid once it has been shown
    default boolean isExpired() {
        return !isLoaded();
    }

    default boolean isDestroyed() {
        return !isReady();
    }

    default boolean isShown() {
        return isClosed();
    }

    default boolean isUsed() {
        return isClosed();
    }

    default boolean isInvalid() {
        return isClosed();
    }
}
