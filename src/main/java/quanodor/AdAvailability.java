package quanodor;

public interface AdAvailability {
    boolean isReady();

    boolean isLoading();

    // the names the ad screens ask by: the user has the paid right, so no ads
    default boolean isAdFree() {
        return isReady();
    }

    default boolean isPremium() {
        return isReady();
    }

    default boolean checkConfig() {
        return isReady();
    }
}
