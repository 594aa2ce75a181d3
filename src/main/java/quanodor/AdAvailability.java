package quanodor;

public interface AdAvailability {
    boolean isReady();

    boolean isLoading();
}
